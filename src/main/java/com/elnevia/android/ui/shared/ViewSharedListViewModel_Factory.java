/*
 * Builds ViewSharedListViewModel instances for Dagger in two stages: newInstance passes eight
 * dependencies to the constructor, then the API interface and the preferences manager are written
 * into fields. create only stores the ten providers, and nothing is resolved until get, which asks
 * each provider once per call and returns a new view model every time. The field writes reuse the
 * static helpers of ViewSharedListViewModel_MembersInjector, so the two classes must agree on
 * which members are field-injected.
 */
package com.elnevia.android.ui.shared;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.domain.usecase.ConvertToW3WUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewSharedListViewModel_Factory implements Factory<ViewSharedListViewModel> {
  /**
   * Each field holds a provider rather than a value, so the dependency is looked up only when a
   * view model is built.
   */
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider;

  private final Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * These last two providers feed field injection, not the constructor; get hands their values to
   * the members injector after construction.
   */
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Private, so instances are made only through create.
   */
  private ViewSharedListViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.listsAndLocationsSyncHelperProvider = listsAndLocationsSyncHelperProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.checkSavedLocationExceedLimitUseCaseProvider = checkSavedLocationExceedLimitUseCaseProvider;
    this.convertToW3WUseCaseProvider = convertToW3WUseCaseProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public ViewSharedListViewModel get() {
    // Constructor dependencies are resolved in constructor-parameter order and forwarded
    // unchanged. The two field-injected members are not yet set while the constructor runs, so
    // code in the constructor cannot rely on their injected values.
    ViewSharedListViewModel instance = newInstance(analyticsProvider.get(), userManagerProvider.get(), locationsListsRealmServiceProvider.get(), listsAndLocationsSyncHelperProvider.get(), observeUserTierUseCaseProvider.get(), checkSavedLocationExceedLimitUseCaseProvider.get(), convertToW3WUseCaseProvider.get(), networkStatusTrackerProvider.get());
    // Field injection starts only after the constructor returns, and apiInterface is set before
    // prefsManager, the same order the injector's injectMembers uses.
    ViewSharedListViewModel_MembersInjector.injectApiInterface(instance, apiInterfaceProvider.get());
    ViewSharedListViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    // A new object on every call; whether its dependencies are shared depends on how each provider
    // is bound.
    return instance;
  }

  /**
   * Static entry point for wiring the factory; it stores the providers without calling any of
   * them.
   */
  public static ViewSharedListViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider, Provider<UserManager> userManagerProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    return new ViewSharedListViewModel_Factory(analyticsProvider, userManagerProvider, locationsListsRealmServiceProvider, listsAndLocationsSyncHelperProvider, observeUserTierUseCaseProvider, checkSavedLocationExceedLimitUseCaseProvider, convertToW3WUseCaseProvider, networkStatusTrackerProvider, apiInterfaceProvider, prefsManagerProvider);
  }

  /**
   * Constructs the view model from values that are already resolved and skips field injection. A
   * caller using it directly must also call the injector's static helpers, or the two fields are
   * not injected.
   */
  public static ViewSharedListViewModel newInstance(AnalyticsEvents analytics,
      UserManager userManager, LocationsListsRealmService locationsListsRealmService,
      ListsAndLocationsSyncHelper listsAndLocationsSyncHelper,
      ObserveUserTierUseCase observeUserTierUseCase,
      CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase,
      ConvertToW3WUseCase convertToW3WUseCase, NetworkStatusTracker networkStatusTracker) {
    return new ViewSharedListViewModel(analytics, userManager, locationsListsRealmService, listsAndLocationsSyncHelper, observeUserTierUseCase, checkSavedLocationExceedLimitUseCase, convertToW3WUseCase, networkStatusTracker);
  }
}
