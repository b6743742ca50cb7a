/*
 * Supplies a HistoryPresenter by resolving six providers and handing their values, with the
 * OcrModule instance, to the module's provideHistoryPresenter method. The constructor or create
 * only stores the module and the providers. get resolves them and delegates to the static
 * provideHistoryPresenter, which also serves callers that hold plain values. Nothing is cached, so
 * every get call runs the module method again with freshly obtained dependencies.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.domain.session.SessionManager;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OcrModule_ProvideHistoryPresenterFactory implements Factory<HistoryPresenter> {
  private final OcrModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<SettingsModuleInterface> settingsModuleInterfaceProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  public OcrModule_ProvideHistoryPresenterFactory(OcrModule module,
      Provider<UserManager> userManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<SettingsModuleInterface> settingsModuleInterfaceProvider,
      Provider<LocationRealmService> locationRealmServiceProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.settingsModuleInterfaceProvider = settingsModuleInterfaceProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
  }

  @Override
  public HistoryPresenter get() {
    // Providers are asked in this order: user manager, session manager, API interface, SDK
    // interface, settings module interface, location realm service; an exception from one skips
    // the rest and no presenter is built.
    return provideHistoryPresenter(module, userManagerProvider.get(), sessionManagerProvider.get(), apiInterfaceProvider.get(), sdkInterfaceProvider.get(), settingsModuleInterfaceProvider.get(), locationRealmServiceProvider.get());
  }

  /**
   * Same as calling the constructor and adds no validation, so a null provider is only noticed
   * once get calls it.
   */
  public static OcrModule_ProvideHistoryPresenterFactory create(OcrModule module,
      Provider<UserManager> userManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<SettingsModuleInterface> settingsModuleInterfaceProvider,
      Provider<LocationRealmService> locationRealmServiceProvider) {
    return new OcrModule_ProvideHistoryPresenterFactory(module, userManagerProvider, sessionManagerProvider, apiInterfaceProvider, sdkInterfaceProvider, settingsModuleInterfaceProvider, locationRealmServiceProvider);
  }

  public static HistoryPresenter provideHistoryPresenter(OcrModule instance,
      UserManager userManager, SessionManager sessionManager, ApiInterface apiInterface,
      SdkInterface sdkInterface, SettingsModuleInterface settingsModuleInterface,
      LocationRealmService locationRealmService) {
    // A null result from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryPresenter(userManager, sessionManager, apiInterface, sdkInterface, settingsModuleInterface, locationRealmService));
  }
}
