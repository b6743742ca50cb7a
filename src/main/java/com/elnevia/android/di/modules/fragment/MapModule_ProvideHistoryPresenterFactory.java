/*
 * Wires MapModule's HistoryPresenter into the graph from six dependencies: a user manager, a
 * session manager, an API interface, an SDK interface, a settings module interface and a location
 * realm service. The factory stores a provider for each one. Every get() resolves all six in
 * declaration order, and the static provide method then passes them to the module and throws if it
 * returns null. No instance is cached here, so repeated get() calls produce repeated module calls.
 */
package com.elnevia.android.di.modules.fragment;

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

public final class MapModule_ProvideHistoryPresenterFactory implements Factory<HistoryPresenter> {
  private final MapModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<SettingsModuleInterface> settingsModuleInterfaceProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  /**
   * Only stores references. No provider is invoked during construction, so no dependency is
   * resolved until get() is called.
   */
  public MapModule_ProvideHistoryPresenterFactory(MapModule module,
      Provider<UserManager> userManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<SdkInterface> sdkInterfaceProvider,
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
    // Java evaluates the arguments left to right before the module is called. If any earlier
    // provider throws, the later ones are never touched.
    return provideHistoryPresenter(module, userManagerProvider.get(), sessionManagerProvider.get(), apiInterfaceProvider.get(), sdkInterfaceProvider.get(), settingsModuleInterfaceProvider.get(), locationRealmServiceProvider.get());
  }

  public static MapModule_ProvideHistoryPresenterFactory create(MapModule module,
      Provider<UserManager> userManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<SdkInterface> sdkInterfaceProvider,
      Provider<SettingsModuleInterface> settingsModuleInterfaceProvider,
      Provider<LocationRealmService> locationRealmServiceProvider) {
    return new MapModule_ProvideHistoryPresenterFactory(module, userManagerProvider, sessionManagerProvider, apiInterfaceProvider, sdkInterfaceProvider, settingsModuleInterfaceProvider, locationRealmServiceProvider);
  }

  /**
   * The six parameters mirror the module method's signature one to one. Adding a dependency there
   * means adding a matching field, constructor parameter, create() parameter and get() argument
   * here.
   */
  public static HistoryPresenter provideHistoryPresenter(MapModule instance,
      UserManager userManager, SessionManager sessionManager, ApiInterface apiInterface,
      SdkInterface sdkInterface, SettingsModuleInterface settingsModuleInterface,
      LocationRealmService locationRealmService) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryPresenter(userManager, sessionManager, apiInterface, sdkInterface, settingsModuleInterface, locationRealmService));
  }
}
