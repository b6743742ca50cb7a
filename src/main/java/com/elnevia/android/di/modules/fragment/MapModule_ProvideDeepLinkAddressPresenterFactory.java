/*
 * Builds the map fragment's DeepLinkAddressPresenter. get() pulls an AppPrefsManager from its
 * provider and passes it to MapModule.provideDeepLinkAddressPresenter. The static create() wires
 * the factory into a component, while the static provide method lets a caller that already holds
 * an AppPrefsManager skip the provider.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideDeepLinkAddressPresenterFactory implements Factory<DeepLinkAddressPresenter> {
  private final MapModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  public MapModule_ProvideDeepLinkAddressPresenterFactory(MapModule module, Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DeepLinkAddressPresenter get() {
    // The preferences manager is resolved at call time rather than at construction, so the factory
    // can exist before that dependency is built.
    return provideDeepLinkAddressPresenter(module, prefsManagerProvider.get());
  }

  public static MapModule_ProvideDeepLinkAddressPresenterFactory create(MapModule module, Provider<AppPrefsManager> prefsManagerProvider) {
    return new MapModule_ProvideDeepLinkAddressPresenterFactory(module, prefsManagerProvider);
  }

  public static DeepLinkAddressPresenter provideDeepLinkAddressPresenter(MapModule module, AppPrefsManager prefsManager) {
    // Fails fast with an exception if the module hands back null.
    return Preconditions.checkNotNullFromProvides(module.provideDeepLinkAddressPresenter(prefsManager));
  }
}
