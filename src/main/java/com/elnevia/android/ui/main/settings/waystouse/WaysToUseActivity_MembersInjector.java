/*
 * Injects a WaysToUseActivity in two layers: first the preferences field declared by its Compose
 * base activity, then its own view-model factory field. The create method stores both providers,
 * and injectMembers takes one value from each in that order.
 */
package com.elnevia.android.ui.main.settings.waystouse;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.core.ui.base.BaseActivityCompose_MembersInjector;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WaysToUseActivity_MembersInjector implements MembersInjector<WaysToUseActivity> {
  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private WaysToUseActivity_MembersInjector(Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.appPrefsManagerProvider = appPrefsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WaysToUseActivity> create(
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WaysToUseActivity_MembersInjector(appPrefsManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WaysToUseActivity instance) {
    // The base-class field is filled through the base injector's static method, so the base type's
    // assignment is reused here rather than written again. The subclass's own field is set right
    // after it.
    BaseActivityCompose_MembersInjector.injectAppPrefsManager(instance, appPrefsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WaysToUseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct assignment with no null check. It can be called alone to replace just this
    // field without touching the preferences manager.
    instance.viewModelFactory = viewModelFactory;
  }
}
