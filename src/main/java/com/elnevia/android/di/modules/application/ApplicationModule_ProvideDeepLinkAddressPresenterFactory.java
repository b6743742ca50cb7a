/*
 * Supplies a DeepLinkAddressPresenter to Dagger by resolving an AppPrefsManager and passing it to
 * ApplicationModule's provides method, rejecting a null result.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideDeepLinkAddressPresenterFactory implements Factory<DeepLinkAddressPresenter> {
  private final ApplicationModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private ApplicationModule_ProvideDeepLinkAddressPresenterFactory(ApplicationModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DeepLinkAddressPresenter get() {
    // The prefs manager is resolved on every call, so each get leads to one new module call.
    return provideDeepLinkAddressPresenter(module, prefsManagerProvider.get());
  }

  /**
   * This is the only construction path, as the constructor is private; nothing is resolved yet.
   */
  public static ApplicationModule_ProvideDeepLinkAddressPresenterFactory create(ApplicationModule module, Provider<AppPrefsManager> prefsManagerProvider) {
    return new ApplicationModule_ProvideDeepLinkAddressPresenterFactory(module, prefsManagerProvider);
  }

  /** Proxies {@link ApplicationModule#provideDeepLinkAddressPresenter(AppPrefsManager)}. */
  public static DeepLinkAddressPresenter provideDeepLinkAddressPresenter(ApplicationModule instance, AppPrefsManager prefsManager) {
    // Any null returned by the module method becomes a NullPointerException here instead of an
    // injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkAddressPresenter(prefsManager));
  }
}
