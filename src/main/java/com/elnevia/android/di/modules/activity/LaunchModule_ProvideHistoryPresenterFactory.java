/*
 * Supplies a HistoryPresenter that LaunchModule assembles from six collaborators: the user and
 * session managers, the API interface, the SDK interface, the settings module interface and the
 * location Realm service. Each collaborator arrives through its own provider, kept in a final
 * field that the private constructor sets once when create() calls it. get() pulls all six values
 * and passes them, with the module, to the static provideHistoryPresenter. That helper forwards
 * them unchanged and turns a null result into a NullPointerException.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideHistoryPresenterFactory implements Factory<HistoryPresenter> {
  private final LaunchModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<SettingsModuleInterface> settingsModuleInterfaceProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  /**
   * Nothing is validated here; a null provider only shows up as a NullPointerException when get()
   * dereferences it.
   */
  private LaunchModule_ProvideHistoryPresenterFactory(LaunchModule module,
      Provider<UserManager> userManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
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
    // The six providers are asked in the order listed, left to right, on every call. If, say,
    // apiInterfaceProvider throws, the SDK, settings and location providers are never reached and
    // no presenter is built.
    return provideHistoryPresenter(module, userManagerProvider.get(), sessionManagerProvider.get(), apiInterfaceProvider.get(), sdkInterfaceProvider.get(), settingsModuleInterfaceProvider.get(), locationRealmServiceProvider.get());
  }

  public static LaunchModule_ProvideHistoryPresenterFactory create(LaunchModule module,
      Provider<UserManager> userManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<SettingsModuleInterface> settingsModuleInterfaceProvider,
      Provider<LocationRealmService> locationRealmServiceProvider) {
    return new LaunchModule_ProvideHistoryPresenterFactory(module, userManagerProvider, sessionManagerProvider, apiInterfaceProvider, sdkInterfaceProvider, settingsModuleInterfaceProvider, locationRealmServiceProvider);
  }

  /**
   * Static, so a caller holding the six values can build the presenter without a factory instance;
   * the values reach the module unchanged.
   */
  public static HistoryPresenter provideHistoryPresenter(LaunchModule instance,
      UserManager userManager, SessionManager sessionManager, ApiInterface apiInterface,
      SdkInterface sdkInterface, SettingsModuleInterface settingsModuleInterface,
      LocationRealmService locationRealmService) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryPresenter(userManager, sessionManager, apiInterface, sdkInterface, settingsModuleInterface, locationRealmService));
  }
}
