/*
 * Injects the view-model factory into an OcrActivity: each injectMembers call pulls one value from
 * the stored Provider and hands it to the static helper, which writes the activity's
 * viewModelFactory field directly.
 */
package com.elnevia.android.ui.search.ocr;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OcrActivity_MembersInjector implements MembersInjector<OcrActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OcrActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OcrActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OcrActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OcrActivity instance) {
    // The provider is asked again on every call, so whether activities share one factory depends
    // on how that provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
        OcrActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
