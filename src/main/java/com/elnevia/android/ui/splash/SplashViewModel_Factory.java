/*
 * Builds SplashViewModel for Dagger: newInstance passes four dependencies to the constructor, then
 * the API interface and the app-config parameters provider are written into fields using the
 * static helpers of SplashViewModel_MembersInjector. create stores six providers without calling
 * them, and get resolves each once per call and returns a new view model every time.
 */
package com.elnevia.android.ui.splash;

import com.elnevia.android.utils.deeplinks.DeepLinksHandler;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<DeepLinksHandler> deepLinksHandlerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<AppStartChecker> appStartCheckerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Despite its name, this field is a Dagger provider of AppConfigParamsProvider values and is
   * resolved only in get.
   */
  private final Provider<AppConfigParamsProvider> appConfigParamsProvider;

  private SplashViewModel_Factory(Provider<DeepLinksHandler> deepLinksHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<AppStartChecker> appStartCheckerProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<AppConfigParamsProvider> appConfigParamsProvider) {
    this.deepLinksHandlerProvider = deepLinksHandlerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.appStartCheckerProvider = appStartCheckerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.appConfigParamsProvider = appConfigParamsProvider;
  }

  @Override
  public SplashViewModel get() {
    // The constructor runs before field injection, so code in it cannot rely on the injected API
    // interface or config parameters provider.
    SplashViewModel instance = newInstance(deepLinksHandlerProvider.get(), prefsManagerProvider.get(), locationsListsRealmServiceProvider.get(), appStartCheckerProvider.get());
    // The API interface is set first, then the config parameters provider, the same order the
    // injector's injectMembers uses.
    SplashViewModel_MembersInjector.injectApiInterface(instance, apiInterfaceProvider.get());
    SplashViewModel_MembersInjector.injectAppConfigParamsProvider(instance, appConfigParamsProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; each is first called in get.
   */
  public static SplashViewModel_Factory create(
      Provider<DeepLinksHandler> deepLinksHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<AppStartChecker> appStartCheckerProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<AppConfigParamsProvider> appConfigParamsProvider) {
    return new SplashViewModel_Factory(deepLinksHandlerProvider, prefsManagerProvider, locationsListsRealmServiceProvider, appStartCheckerProvider, apiInterfaceProvider, appConfigParamsProvider);
  }

  /**
   * Builds the view model with constructor dependencies only, so a caller using it directly must
   * also apply the two field injections.
   */
  public static SplashViewModel newInstance(DeepLinksHandler deepLinksHandler,
      AppPrefsManager prefsManager, LocationsListsRealmService locationsListsRealmService,
      AppStartChecker appStartChecker) {
    return new SplashViewModel(deepLinksHandler, prefsManager, locationsListsRealmService, appStartChecker);
  }
}
