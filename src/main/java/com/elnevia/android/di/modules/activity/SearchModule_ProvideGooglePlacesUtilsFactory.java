/*
 * Supplies a PlacesApi by passing the Context from its provider to
 * SearchModule.provideGooglePlacesUtils; each get call resolves the Context again and calls the
 * module method again.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.predictionsconnector.PlacesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideGooglePlacesUtilsFactory implements Factory<PlacesApi> {
  private final SearchModule module;

  private final Provider<Context> contextProvider;

  public SearchModule_ProvideGooglePlacesUtilsFactory(SearchModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlacesApi get() {
    return provideGooglePlacesUtils(module, contextProvider.get());
  }

  public static SearchModule_ProvideGooglePlacesUtilsFactory create(SearchModule module,
      Provider<Context> contextProvider) {
    return new SearchModule_ProvideGooglePlacesUtilsFactory(module, contextProvider);
  }

  public static PlacesApi provideGooglePlacesUtils(SearchModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null PlacesApi.
    return Preconditions.checkNotNullFromProvides(instance.provideGooglePlacesUtils(context));
  }
}
