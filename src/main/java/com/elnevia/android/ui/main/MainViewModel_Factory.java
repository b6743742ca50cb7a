/*
 * Builds MainViewModel objects from thirty-two dependencies, each reached through a provider. A
 * caller passes all the providers to create, which only stores them. Each call to get then asks
 * every provider for a value in constructor order and passes the results to newInstance, which
 * calls the MainViewModel constructor. No MainViewModel is cached, so each get call yields a new
 * view model. newInstance can also be called alone by code that already holds the thirty-two
 * objects.
 */
package com.elnevia.android.ui.main;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.apisync.SyncManager;
import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.ui.main.delegate.DashboardDelegateImpl;
import com.elnevia.android.ui.main.delegate.ListRequestDelegateImpl;
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl;
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl;
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl;
import com.elnevia.android.ui.map.delegate.MapDelegate;
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegateImpl;
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter;
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.SaveLocationRewardedAdAnalytics;
import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.core.data.repository.SelectedAddressRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.CheckSavedLocationUseCase;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase;
import com.elnevia.domain.usecase.GetProKeyUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.domain.usecase.TrackProPostTrialFirstChargeUseCase;
import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;
import com.elnevia.usermanagement.utils.RegistrationTokenHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The factory holds no state but its providers, so one factory can be kept and asked for view
 * models many times. Whether a provider returns a shared or a fresh object on repeated calls is
 * decided where that provider is bound, not here.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * The thirty-two provider fields are final, set once in the constructor and read only in get.
   * Their declaration order matches the MainViewModel constructor parameters that newInstance
   * fills.
   */
  private final Provider<DeepLinksDelegateImpl> deepLinksDelegateProvider;

  private final Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider;

  private final Provider<SatellitePromptDelegateImpl> satPromptDelegateProvider;

  private final Provider<NotificationsDelegateImpl> notificationsDelegateProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  private final Provider<ListRequestDelegateImpl> listRequestDelegateProvider;

  private final Provider<DashboardDelegateImpl> dashboardDelegateProvider;

  /**
   * languagePresenterProvider feeds the argument named languagePresenter. It is one of three
   * presenters the view model receives, with deepLinkAddressPresenter and historyPresenter.
   */
  private final Provider<LanguagesPresenter> languagePresenterProvider;

  /**
   * analyticsHandlerProvider yields a MapAnalyticsHandler, and analyticsProvider further down
   * yields an AnalyticsEvents. The view model gets both as different arguments, and neither is
   * derived from the other here.
   */
  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<ClipboardUtils> clipboardUtilsProvider;

  /**
   * AddressDetailsUtils, UserManager, AppPrefsManager and W3WSaveLocationRewardedController are
   * also injected into MainActivity by its members injector. The activity and the view model share
   * one object only if the providers given to both return the same one.
   */
  private final Provider<AddressDetailsUtils> addressDetailsUtilsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<SdkInterface> sdkInstanceProvider;

  private final Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider;

  /**
   * This field holds a provider of DefaultsProvider. Calling get() on it yields the
   * DefaultsProvider object that newInstance receives under the same name, defaultsProvider, so
   * the two uses of the name hold different things.
   */
  private final Provider<DefaultsProvider> defaultsProvider;

  private final Provider<RegistrationTokenHandler> registrationTokenHandlerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<HistoryPresenter> historyPresenterProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * The use-case providers here and below are read like every other provider, once per get call.
   * None is read during construction, so a use case that cannot be built fails only when a view
   * model is first requested.
   */
  private final Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<GetProKeyUseCase> getProKeyUseCaseProvider;

  private final Provider<MapDelegate> mapDelegateProvider;

  private final Provider<CheckSavedLocationUseCase> checkSavedLocationUseCaseProvider;

  private final Provider<TrackProPostTrialFirstChargeUseCase> trackProPostTrialFirstChargeUseCaseProvider;

  private final Provider<W3WAdsManager> adManagerProvider;

  private final Provider<W3WSaveLocationRewardedController> saveLocationRewardedControllerProvider;

  private final Provider<SaveLocationRewardedAdAnalytics> rewardedAdAnalyticsProvider;

  private final Provider<SelectedAddressRepository> selectedAddressRepositoryProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * The constructor is private, so create is the only entry point. Every parameter has a distinct
   * type, so the compiler rejects any reordering of the thirty-two arguments instead of silently
   * swapping two dependencies.
   */
  private MainViewModel_Factory(Provider<DeepLinksDelegateImpl> deepLinksDelegateProvider,
      Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider,
      Provider<SatellitePromptDelegateImpl> satPromptDelegateProvider,
      Provider<NotificationsDelegateImpl> notificationsDelegateProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<ListRequestDelegateImpl> listRequestDelegateProvider,
      Provider<DashboardDelegateImpl> dashboardDelegateProvider,
      Provider<LanguagesPresenter> languagePresenterProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<SdkInterface> sdkInstanceProvider,
      Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider,
      Provider<DefaultsProvider> defaultsProvider,
      Provider<RegistrationTokenHandler> registrationTokenHandlerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<HistoryPresenter> historyPresenterProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<GetProKeyUseCase> getProKeyUseCaseProvider,
      Provider<MapDelegate> mapDelegateProvider,
      Provider<CheckSavedLocationUseCase> checkSavedLocationUseCaseProvider,
      Provider<TrackProPostTrialFirstChargeUseCase> trackProPostTrialFirstChargeUseCaseProvider,
      Provider<W3WAdsManager> adManagerProvider,
      Provider<W3WSaveLocationRewardedController> saveLocationRewardedControllerProvider,
      Provider<SaveLocationRewardedAdAnalytics> rewardedAdAnalyticsProvider,
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    // These assignments only store the providers and resolve nothing. This keeps factory creation
    // cheap and defers any provider failure to get.
    this.deepLinksDelegateProvider = deepLinksDelegateProvider;
    this.actionPanelDelegateProvider = actionPanelDelegateProvider;
    this.satPromptDelegateProvider = satPromptDelegateProvider;
    this.notificationsDelegateProvider = notificationsDelegateProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.listRequestDelegateProvider = listRequestDelegateProvider;
    this.dashboardDelegateProvider = dashboardDelegateProvider;
    this.languagePresenterProvider = languagePresenterProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.clipboardUtilsProvider = clipboardUtilsProvider;
    this.addressDetailsUtilsProvider = addressDetailsUtilsProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.sdkInstanceProvider = sdkInstanceProvider;
    this.deepLinkAddressPresenterProvider = deepLinkAddressPresenterProvider;
    this.defaultsProvider = defaultsProvider;
    this.registrationTokenHandlerProvider = registrationTokenHandlerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.historyPresenterProvider = historyPresenterProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.fetchAndSyncSubscriptionUseCaseProvider = fetchAndSyncSubscriptionUseCaseProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.getProKeyUseCaseProvider = getProKeyUseCaseProvider;
    this.mapDelegateProvider = mapDelegateProvider;
    this.checkSavedLocationUseCaseProvider = checkSavedLocationUseCaseProvider;
    this.trackProPostTrialFirstChargeUseCaseProvider = trackProPostTrialFirstChargeUseCaseProvider;
    this.adManagerProvider = adManagerProvider;
    this.saveLocationRewardedControllerProvider = saveLocationRewardedControllerProvider;
    this.rewardedAdAnalyticsProvider = rewardedAdAnalyticsProvider;
    this.selectedAddressRepositoryProvider = selectedAddressRepositoryProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public MainViewModel get() {
    // Calls get() on every provider from left to right before the constructor runs, one value per
    // constructor argument. If any call throws, no view model is built. For example, if
    // sdkInstanceProvider, the fourteenth, throws, the thirteen values already read are dropped
    // and the remaining eighteen providers are never asked. Null results are passed on unchecked.
    return newInstance(deepLinksDelegateProvider.get(), actionPanelDelegateProvider.get(), satPromptDelegateProvider.get(), notificationsDelegateProvider.get(), notificationsRepositoryProvider.get(), listRequestDelegateProvider.get(), dashboardDelegateProvider.get(), languagePresenterProvider.get(), analyticsHandlerProvider.get(), clipboardUtilsProvider.get(), addressDetailsUtilsProvider.get(), userManagerProvider.get(), analyticsProvider.get(), sdkInstanceProvider.get(), deepLinkAddressPresenterProvider.get(), defaultsProvider.get(), registrationTokenHandlerProvider.get(), syncManagerProvider.get(), historyPresenterProvider.get(), featureFlagRepositoryProvider.get(), prefsManagerProvider.get(), fetchAndSyncSubscriptionUseCaseProvider.get(), observeUserTierUseCaseProvider.get(), getProKeyUseCaseProvider.get(), mapDelegateProvider.get(), checkSavedLocationUseCaseProvider.get(), trackProPostTrialFirstChargeUseCaseProvider.get(), adManagerProvider.get(), saveLocationRewardedControllerProvider.get(), rewardedAdAnalyticsProvider.get(), selectedAddressRepositoryProvider.get(), networkStatusTrackerProvider.get());
  }

  /**
   * Returns a new factory around the given providers without reading them. Its parameter list is
   * passed to the constructor position by position, so a dependency added to the constructor must
   * be added here and in the call below as well.
   */
  public static MainViewModel_Factory create(
      Provider<DeepLinksDelegateImpl> deepLinksDelegateProvider,
      Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider,
      Provider<SatellitePromptDelegateImpl> satPromptDelegateProvider,
      Provider<NotificationsDelegateImpl> notificationsDelegateProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<ListRequestDelegateImpl> listRequestDelegateProvider,
      Provider<DashboardDelegateImpl> dashboardDelegateProvider,
      Provider<LanguagesPresenter> languagePresenterProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<SdkInterface> sdkInstanceProvider,
      Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider,
      Provider<DefaultsProvider> defaultsProvider,
      Provider<RegistrationTokenHandler> registrationTokenHandlerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<HistoryPresenter> historyPresenterProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<GetProKeyUseCase> getProKeyUseCaseProvider,
      Provider<MapDelegate> mapDelegateProvider,
      Provider<CheckSavedLocationUseCase> checkSavedLocationUseCaseProvider,
      Provider<TrackProPostTrialFirstChargeUseCase> trackProPostTrialFirstChargeUseCaseProvider,
      Provider<W3WAdsManager> adManagerProvider,
      Provider<W3WSaveLocationRewardedController> saveLocationRewardedControllerProvider,
      Provider<SaveLocationRewardedAdAnalytics> rewardedAdAnalyticsProvider,
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    return new MainViewModel_Factory(deepLinksDelegateProvider, actionPanelDelegateProvider, satPromptDelegateProvider, notificationsDelegateProvider, notificationsRepositoryProvider, listRequestDelegateProvider, dashboardDelegateProvider, languagePresenterProvider, analyticsHandlerProvider, clipboardUtilsProvider, addressDetailsUtilsProvider, userManagerProvider, analyticsProvider, sdkInstanceProvider, deepLinkAddressPresenterProvider, defaultsProvider, registrationTokenHandlerProvider, syncManagerProvider, historyPresenterProvider, featureFlagRepositoryProvider, prefsManagerProvider, fetchAndSyncSubscriptionUseCaseProvider, observeUserTierUseCaseProvider, getProKeyUseCaseProvider, mapDelegateProvider, checkSavedLocationUseCaseProvider, trackProPostTrialFirstChargeUseCaseProvider, adManagerProvider, saveLocationRewardedControllerProvider, rewardedAdAnalyticsProvider, selectedAddressRepositoryProvider, networkStatusTrackerProvider);
  }

  /**
   * Builds one MainViewModel straight from ready objects, with no providers and no caching, so
   * each call gives a new view model. get uses it, and it can be called directly by any code
   * already holding all thirty-two objects.
   */
  public static MainViewModel newInstance(DeepLinksDelegateImpl deepLinksDelegate,
      ActionPanelDelegateImpl actionPanelDelegate, SatellitePromptDelegateImpl satPromptDelegate,
      NotificationsDelegateImpl notificationsDelegate,
      NotificationsRepository notificationsRepository,
      ListRequestDelegateImpl listRequestDelegate, DashboardDelegateImpl dashboardDelegate,
      LanguagesPresenter languagePresenter, MapAnalyticsHandler analyticsHandler,
      ClipboardUtils clipboardUtils, AddressDetailsUtils addressDetailsUtils, UserManager userManager,
      AnalyticsEvents analytics, SdkInterface sdkInstance,
      DeepLinkAddressPresenter deepLinkAddressPresenter, DefaultsProvider defaultsProvider,
      RegistrationTokenHandler registrationTokenHandler, SyncManager syncManager,
      HistoryPresenter historyPresenter, FeatureFlagRepository featureFlagRepository,
      AppPrefsManager prefsManager,
      FetchAndSyncSubscriptionUseCase fetchAndSyncSubscriptionUseCase,
      ObserveUserTierUseCase observeUserTierUseCase, GetProKeyUseCase getProKeyUseCase,
      MapDelegate mapDelegate, CheckSavedLocationUseCase checkSavedLocationUseCase,
      TrackProPostTrialFirstChargeUseCase trackProPostTrialFirstChargeUseCase,
      W3WAdsManager adManager,
      W3WSaveLocationRewardedController saveLocationRewardedController,
      SaveLocationRewardedAdAnalytics rewardedAdAnalytics,
      SelectedAddressRepository selectedAddressRepository, NetworkStatusTracker networkStatusTracker) {
    // Arguments go to the MainViewModel constructor in the order they arrive. When a dependency is
    // added or removed, this parameter list, the fields, the get call and create all have to
    // change together.
    return new MainViewModel(deepLinksDelegate, actionPanelDelegate, satPromptDelegate, notificationsDelegate, notificationsRepository, listRequestDelegate, dashboardDelegate, languagePresenter, analyticsHandler, clipboardUtils, addressDetailsUtils, userManager, analytics, sdkInstance, deepLinkAddressPresenter, defaultsProvider, registrationTokenHandler, syncManager, historyPresenter, featureFlagRepository, prefsManager, fetchAndSyncSubscriptionUseCase, observeUserTierUseCase, getProKeyUseCase, mapDelegate, checkSavedLocationUseCase, trackProPostTrialFirstChargeUseCase, adManager, saveLocationRewardedController, rewardedAdAnalytics, selectedAddressRepository, networkStatusTracker);
  }
}
