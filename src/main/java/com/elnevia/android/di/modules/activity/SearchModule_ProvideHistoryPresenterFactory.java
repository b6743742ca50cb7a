/*
 * Supplies a HistoryPresenter by calling SearchModule.provideHistoryPresenter with six
 * dependencies. An instance made through create pulls each dependency from its stored Provider on
 * every get and passes them to the static provideHistoryPresenter. That static method can also be
 * called directly with ready values, as DaggerSearchComponent does, bypassing the provider fields.
 * Either way, a null result from the module is turned into an exception.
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
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchModule_ProvideHistoryPresenterFactory implements Factory<HistoryPresenter> {
  private final SearchModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<SettingsModuleInterface> settingsModuleInterfaceProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  // Private so instances come only from create; all seven arguments are stored as given without
  // null checks.
  private SearchModule_ProvideHistoryPresenterFactory(SearchModule module,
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

  // No caching happens here: every call resolves all six providers and calls the module again, so
  // any single-instance behaviour must come from a wrapper such as DoubleCheck.
  @Override
  public HistoryPresenter get() {
    return provideHistoryPresenter(module, userManagerProvider.get(), sessionManagerProvider.get(), apiInterfaceProvider.get(), sdkInterfaceProvider.get(), settingsModuleInterfaceProvider.get(), locationRealmServiceProvider.get());
  }

  public static SearchModule_ProvideHistoryPresenterFactory create(SearchModule module,
      Provider<UserManager> userManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<SdkInterface> sdkInterfaceProvider,
      Provider<SettingsModuleInterface> settingsModuleInterfaceProvider,
      Provider<LocationRealmService> locationRealmServiceProvider) {
    return new SearchModule_ProvideHistoryPresenterFactory(module, userManagerProvider, sessionManagerProvider, apiInterfaceProvider, sdkInterfaceProvider, settingsModuleInterfaceProvider, locationRealmServiceProvider);
  }

  // Argument order must match the module method's parameter order. In DaggerSearchComponent the
  // last argument comes from appSubComponent.realmService(). checkNotNullFromProvides throws a
  // NullPointerException if the module returns null.
  public static HistoryPresenter provideHistoryPresenter(SearchModule instance,
      UserManager userManager, SessionManager sessionManager, ApiInterface apiInterface,
      SdkInterface sdkInterface, SettingsModuleInterface settingsModuleInterface,
      LocationRealmService locationsRealmService) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryPresenter(userManager, sessionManager, apiInterface, sdkInterface, settingsModuleInterface, locationsRealmService));
  }
}
