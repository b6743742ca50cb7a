/*
 * Builds and holds the objects used by the launch-time screens: the splash, main, word-list update
 * and shared-list activities, and several fragments. A Builder takes an AppSubComponent, and
 * LaunchComponentImpl sets up every provider field once in its constructor so that the inject
 * methods can then fill screen fields. Objects are created lazily by SwitchingProvider, which maps
 * an integer id to one construction expression and reads the component's fields only when get()
 * runs. Ids wrapped in DoubleCheck yield one shared instance per component, the ViewModelFactory
 * is cached by SingleCheck, and the ViewModel providers build a new object on every call.
 * Dependencies not built here come from AppSubComponent and are null-checked each time they are
 * read.
 */
package com.elnevia.android.di.components;

import com.elnevia.android.ui.main.banners.TopBannerFragment;
import com.elnevia.android.ui.main.banners.TopBannerFragment_MembersInjector;
import com.elnevia.android.ui.map.ActionPanelWidthComputer;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.elnevia.analytics.main.AirshipChannelIdProvider;
import com.elnevia.android.apisync.SyncManager;
import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.di.modules.activity.LaunchModule;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideActiveAppStringFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideAddressDetailsUtilsFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideAppConfigParamsProviderFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideAppStartCheckerFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideDeepLinksHandlerFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideHistoryPresenterFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideLanguagesPresenterFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideMapAnalyticsHandlerFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideMapDelegateFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvidePackListDownloaderFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideSystemConfigurationProviderFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideW3WAdsManagerFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideW3WNavigateInterstitialControllerFactory;
import com.elnevia.android.di.modules.activity.LaunchModule_ProvideW3WSaveLocationRewardedControllerFactory;
import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.android.systemconfig.SystemConfigurationProvider;
import com.elnevia.android.ui.main.MainActivity;
import com.elnevia.android.ui.main.MainActivity_MembersInjector;
import com.elnevia.android.ui.main.MainViewModel;
import com.elnevia.android.ui.main.actionPanel.ActionPanelViewModel;
import com.elnevia.android.ui.main.delegate.DashboardDelegateImpl;
import com.elnevia.android.ui.main.delegate.ListRequestDelegateImpl;
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl;
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel;
import com.elnevia.android.ui.main.listRequest.ListRequestFragment;
import com.elnevia.android.ui.main.listRequest.ListRequestFragment_MembersInjector;
import com.elnevia.android.ui.main.listRequest.ListRequestViewModel;
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsChecker;
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl;
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl;
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl_Factory;
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl_MembersInjector;
import com.elnevia.android.ui.map.delegate.MapDelegate;
import com.elnevia.android.ui.map.delegate.MapDelegateImpl;
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegateImpl;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter;
import com.elnevia.android.ui.richcontent.RichContentFragment;
import com.elnevia.android.ui.richcontent.RichContentFragment_MembersInjector;
import com.elnevia.android.ui.richcontent.RichContentViewModel;
import com.elnevia.android.ui.shared.ViewSharedListActivity;
import com.elnevia.android.ui.shared.ViewSharedListActivity_MembersInjector;
import com.elnevia.android.ui.shared.ViewSharedListViewModel;
import com.elnevia.android.ui.shared.ViewSharedListViewModel_Factory;
import com.elnevia.android.ui.shared.ViewSharedListViewModel_MembersInjector;
import com.elnevia.android.ui.splash.AppConfigParamsProvider;
import com.elnevia.android.ui.splash.AppStartChecker;
import com.elnevia.android.ui.splash.SplashActivity;
import com.elnevia.android.ui.splash.SplashActivity_MembersInjector;
import com.elnevia.android.ui.splash.SplashViewModel;
import com.elnevia.android.ui.splash.SplashViewModel_Factory;
import com.elnevia.android.ui.splash.SplashViewModel_MembersInjector;
import com.elnevia.android.ui.wordlistupdate.CriticalUpdateFragment;
import com.elnevia.android.ui.wordlistupdate.CriticalUpdateFragment_MembersInjector;
import com.elnevia.android.ui.wordlistupdate.W3wDataDownloadFragment;
import com.elnevia.android.ui.wordlistupdate.W3wDataDownloadFragment_MembersInjector;
import com.elnevia.android.ui.wordlistupdate.W3wDataDownloadViewModel;
import com.elnevia.android.ui.wordlistupdate.WordlistUpdateActivity;
import com.elnevia.android.ui.wordlistupdate.WordlistUpdateActivity_MembersInjector;
import com.elnevia.android.ui.wordlistupdate.WordlistUpdateViewModel;
import com.elnevia.android.ui.wordlistupdate.WordlistUpdateViewModel_Factory;
import com.elnevia.android.ui.wordlistupdate.WordlistUpdateViewModel_MembersInjector;
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.SaveLocationRewardedAdAnalytics;
import com.elnevia.android.utils.SystemVolumeProvider;
import com.elnevia.android.utils.deeplinks.DeepLinksHandler;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.domain.usecase.CheckSavedLocationUseCase;
import com.elnevia.domain.usecase.ConvertToW3WUseCase;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase;
import com.elnevia.domain.usecase.GetProKeyUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.domain.usecase.SelectAddressUseCase;
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase;
import com.elnevia.domain.usecase.TrackProPostTrialFirstChargeUseCase;
import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController;
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController;
import com.elnevia.sharingsettings.download.DownloadManager;
import com.elnevia.sharingsettings.download.PackListDownloader;
import com.elnevia.sharingsettings.download.W3wDataExtractor;
import com.elnevia.usermanagement.utils.RegistrationTokenHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;

public final class DaggerLaunchComponent {
  /**
   * Private, so the class cannot be instantiated and only serves as the holder of builder(); every
   * component must be created through Builder.
   */
  private DaggerLaunchComponent() {
  }

  /**
   * Returns a fresh Builder on each call. Callers must call plus() before build(), or build()
   * throws.
   */
  public static LaunchComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Holds the one required input. Calling plus() more than once keeps only the last
   * AppSubComponent given.
   */
  private static final class Builder implements LaunchComponent.Builder {
    /**
     * Stays null until plus() is called; build() checks it before constructing anything.
     */
    private AppSubComponent appSubComponent;

    @Override
    public Builder plus(AppSubComponent appSubComponent) {
      // Rejects a null parent at once with a NullPointerException, so the error points at the
      // plus() call rather than at a later build() or injection.
      this.appSubComponent = Preconditions.checkNotNull(appSubComponent);
      return this;
    }

    @Override
    public LaunchComponent build() {
      // Throws IllegalStateException naming AppSubComponent when plus() was never called, before
      // any provider is created.
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      // LaunchModule is created here with its no-argument constructor, so each built component
      // gets its own module instance. Every LaunchModule_* factory call in SwitchingProvider
      // passes this instance as its first argument.
      return new LaunchComponentImpl(new LaunchModule(), appSubComponent);
    }
  }

  /**
   * Owns all cached objects of one component, so two built components share nothing created here;
   * both still read from whatever AppSubComponent each was given.
   */
  private static final class LaunchComponentImpl implements LaunchComponent {
    /**
     * Passed as the first argument of every LaunchModule_* provide call in
     * SwitchingProvider.get().
     */
    private final LaunchModule launchModule;

    /**
     * Source of every dependency not built in this component. Each read goes through
     * checkNotNullFromComponent, so a null return fails with NullPointerException at the point of
     * use rather than at build time.
     */
    private final AppSubComponent appSubComponent;

    /**
     * Set by the field initializer, which runs before the constructor body, so it is already
     * assigned when initialize() passes it to each SwitchingProvider.
     */
    private final LaunchComponentImpl launchComponentImpl = this;

    /**
     * Wrapped in DoubleCheck, so the MapAnalyticsHandler is created on the first get(). The same
     * instance then goes to the delegates, MainViewModel, DrawerMenuViewModel,
     * ActionPanelViewModel and ListRequestViewModel.
     */
    Provider<MapAnalyticsHandler> provideMapAnalyticsHandlerProvider;

    Provider<DeepLinksHandler> provideDeepLinksHandlerProvider;

    Provider<HistoryPresenter> provideHistoryPresenterProvider;

    Provider<LanguagesPresenter> provideLanguagesPresenterProvider;

    /**
     * Cached MapDelegate. Building it (id 7) calls mapDelegateImpl(), which reads the cached
     * analytics handler and history presenter, so the first get() here may also create those two.
     */
    Provider<MapDelegate> provideMapDelegateProvider;

    Provider<AddressDetailsUtils> provideAddressDetailsUtilsProvider;

    Provider<ActionPanelDelegateImpl> actionPanelDelegateImplProvider;

    Provider<NotificationsDelegateImpl> notificationsDelegateImplProvider;

    Provider<DashboardDelegateImpl> dashboardDelegateImplProvider;

    Provider<W3WAdsManager> provideW3WAdsManagerProvider;

    Provider<W3WSaveLocationRewardedController> provideW3WSaveLocationRewardedControllerProvider;

    /**
     * Not wrapped in a scope. Each get() builds a new MainViewModel with fresh unscoped helpers,
     * while its scoped collaborators are the shared cached instances.
     */
    Provider<MainViewModel> mainViewModelProvider;

    Provider<DrawerMenuViewModel> drawerMenuViewModelProvider;

    Provider<AppStartChecker> provideAppStartCheckerProvider;

    Provider<AppConfigParamsProvider> provideAppConfigParamsProvider;

    Provider<SplashViewModel> splashViewModelProvider;

    Provider<SystemConfigurationProvider> provideSystemConfigurationProvider;

    Provider<WordlistUpdateViewModel> wordlistUpdateViewModelProvider;

    Provider<PackListDownloader> providePackListDownloaderProvider;

    /**
     * Cached String from LaunchModule, read only when the PackListDownloader (id 20) is built.
     */
    Provider<String> provideActiveAppStringProvider;

    Provider<W3wDataDownloadViewModel> w3wDataDownloadViewModelProvider;

    Provider<ActionPanelViewModel> actionPanelViewModelProvider;

    Provider<ListRequestViewModel> listRequestViewModelProvider;

    Provider<ViewSharedListViewModel> viewSharedListViewModelProvider;

    Provider<RichContentViewModel> richContentViewModelProvider;

    /**
     * Assigned in initialize2 rather than initialize. Every activity and fragment inject path
     * except CriticalUpdateFragment reads it, so it must be set before any inject call or that
     * call fails with a NullPointerException.
     */
    Provider<ViewModelFactory> viewModelFactoryProvider;

    Provider<W3WNavigateInterstitialController> provideW3WNavigateInterstitialControllerProvider;

    /**
     * Both initialize calls must finish before the component is returned from build(). They only
     * create provider wrappers, so nothing is constructed until a get() runs.
     */
    LaunchComponentImpl(LaunchModule launchModuleParam, AppSubComponent appSubComponentParam) {
      this.appSubComponent = appSubComponentParam;
      this.launchModule = launchModuleParam;
      initialize(launchModuleParam, appSubComponentParam);
      initialize2(launchModuleParam, appSubComponentParam);

    }

    /**
     * Unscoped, so each call creates a new SaveLocationRewardedAdAnalytics. MainViewModel (id 1)
     * and ActionPanelDelegateImpl (id 4) therefore each receive a separate instance.
     */
    SaveLocationRewardedAdAnalytics saveLocationRewardedAdAnalytics() {
      return new SaveLocationRewardedAdAnalytics(Preconditions.checkNotNullFromComponent(appSubComponent.analyticsEvents()), Preconditions.checkNotNullFromComponent(appSubComponent.offlineSyncManager()));
    }

    /**
     * New instance per call. MapDelegateImpl and ViewSharedListViewModel each get a separate one.
     */
    ConvertToW3WUseCase convertToW3WUseCase() {
      return new ConvertToW3WUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.elneviaRepository()));
    }

    /**
     * New per call. MapDelegateImpl, MainViewModel, DrawerMenuViewModel and
     * ViewSharedListViewModel each receive their own instance over the same subscription
     * repository.
     */
    ObserveUserTierUseCase observeUserTierUseCase() {
      return new ObserveUserTierUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.subscriptionRepository()));
    }

    /**
     * Built fresh for each MapDelegateImpl; it combines the selected-address and map repositories
     * from AppSubComponent.
     */
    SelectAddressUseCase selectAddressUseCase() {
      return new SelectAddressUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.selectedAddressRepository()), Preconditions.checkNotNullFromComponent(appSubComponent.mapRepository()));
    }

    /**
     * Builds the concrete map delegate from thirteen arguments, pulling the cached analytics
     * handler and history presenter and creating three fresh use cases. Only id 7 calls this, and
     * that provider is wrapped in DoubleCheck, so it runs at most once per component.
     */
    MapDelegateImpl mapDelegateImpl() {
      return new MapDelegateImpl(provideMapAnalyticsHandlerProvider.get(), Preconditions.checkNotNullFromComponent(appSubComponent.savedLocationsAndListsPresenter()), Preconditions.checkNotNullFromComponent(appSubComponent.deepLinkAddressPresenter()), Preconditions.checkNotNullFromComponent(appSubComponent.defaultsProvider()), Preconditions.checkNotNullFromComponent(appSubComponent.elneviaRepository()), Preconditions.checkNotNullFromComponent(appSubComponent.locationRepository()), convertToW3WUseCase(), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()), provideHistoryPresenterProvider.get(), Preconditions.checkNotNullFromComponent(appSubComponent.mapRepository()), observeUserTierUseCase(), Preconditions.checkNotNullFromComponent(appSubComponent.selectedAddressRepository()), selectAddressUseCase());
    }

    /**
     * Builds the delegate through its factory, then injectDeepLinksDelegateImpl sets the public
     * API as a field, so that field is not yet set while the constructor runs. Only MainViewModel
     * (id 1) calls this, so each MainViewModel gets its own delegate.
     */
    DeepLinksDelegateImpl deepLinksDelegateImpl() {
      return injectDeepLinksDelegateImpl(DeepLinksDelegateImpl_Factory.newInstance(Preconditions.checkNotNullFromComponent(appSubComponent.analyticsEvents()), provideMapAnalyticsHandlerProvider.get(), provideDeepLinksHandlerProvider.get(), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(appSubComponent.userManager())));
    }

    /**
     * New per call and used only for MainViewModel. It combines prefs with the shared analytics
     * handler and the shared MapDelegate, so the first MainViewModel may trigger creation of the
     * map delegate here.
     */
    SatellitePromptDelegateImpl satellitePromptDelegateImpl() {
      return new SatellitePromptDelegateImpl(Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()), provideMapAnalyticsHandlerProvider.get(), provideMapDelegateProvider.get());
    }

    /**
     * Unscoped, so MainViewModel (id 1) and the cached NotificationsDelegateImpl (id 9) hold two
     * distinct NotificationsRepository objects built from the same AppSubComponent services.
     */
    NotificationsRepository notificationsRepository() {
      return new NotificationsRepository(Preconditions.checkNotNullFromComponent(appSubComponent.notificationsRealmService()), Preconditions.checkNotNullFromComponent(appSubComponent.notificationsApi()), Preconditions.checkNotNullFromComponent(appSubComponent.authApi()), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(appSubComponent.userManager()));
    }

    /**
     * New per call; only MainViewModel uses it.
     */
    RegistrationTokenHandler registrationTokenHandler() {
      return new RegistrationTokenHandler(Preconditions.checkNotNullFromComponent(appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi()));
    }

    /**
     * New SyncManager per call, built from the user manager, session manager and default API; only
     * MainViewModel uses it.
     */
    SyncManager syncManager() {
      return new SyncManager(Preconditions.checkNotNullFromComponent(appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appSubComponent.sessionManager()), Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi()));
    }

    /**
     * The channel id provider is created inline with no dependencies.
     * FetchAndSyncSubscriptionUseCase and TrackProPostTrialFirstChargeUseCase each call this, so
     * each gets its own purchase-attribution use case.
     */
    SyncPurchaseAttributionUseCase syncPurchaseAttributionUseCase() {
      return new SyncPurchaseAttributionUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.subscriptionRepository()), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()), new AirshipChannelIdProvider());
    }

    /**
     * Nests a fresh syncPurchaseAttributionUseCase(). Building one MainViewModel therefore creates
     * two purchase-attribution use cases: one here and one in
     * trackProPostTrialFirstChargeUseCase().
     */
    FetchAndSyncSubscriptionUseCase fetchAndSyncSubscriptionUseCase() {
      return new FetchAndSyncSubscriptionUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.subscriptionRepository()), Preconditions.checkNotNullFromComponent(appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appSubComponent.logger()), Preconditions.checkNotNullFromComponent(appSubComponent.mixpanelDelegate()), syncPurchaseAttributionUseCase());
    }

    GetProKeyUseCase getProKeyUseCase() {
      return new GetProKeyUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.subscriptionRepository()), Preconditions.checkNotNullFromComponent(appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
    }

    /**
     * New per call over the realm service; only MainViewModel uses it.
     */
    CheckSavedLocationUseCase checkSavedLocationUseCase() {
      return new CheckSavedLocationUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.realmService()));
    }

    TrackProPostTrialFirstChargeUseCase trackProPostTrialFirstChargeUseCase() {
      return new TrackProPostTrialFirstChargeUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.subscriptionRepository()), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appSubComponent.analyticsEvents()), syncPurchaseAttributionUseCase());
    }

    /**
     * New per call. W3wDataDownloadViewModel (id 19) and the cached PackListDownloader (id 20)
     * therefore work with different DownloadManager instances.
     */
    DownloadManager downloadManager() {
      return new DownloadManager(Preconditions.checkNotNullFromComponent(appSubComponent.appContext()));
    }

    /**
     * New per W3wDataDownloadViewModel, reading only the prefs manager.
     */
    W3wDataExtractor w3wDataExtractor() {
      return new W3wDataExtractor(Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
    }

    /**
     * Used only by ViewSharedListViewModel (id 24), so each shared-list ViewModel gets its own
     * limit checker.
     */
    CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase() {
      return new CheckSavedLocationExceedLimitUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
    }

    /**
     * Builds the class-to-provider map consumed by ViewModelFactory: nine entries, matching the
     * expected size. Guava's builder throws IllegalArgumentException at build() on a duplicate
     * key, so adding a ViewModel class twice fails when the factory is first created. The raw
     * (Provider) casts let each typed provider fit the Provider<ViewModel> value type. For
     * example, MainViewModel.class maps to mainViewModelProvider, whose get() runs
     * SwitchingProvider id 1.
     */
    ImmutableMap<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModelBuilder() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(9).put(MainViewModel.class, (Provider) mainViewModelProvider).put(DrawerMenuViewModel.class, (Provider) drawerMenuViewModelProvider).put(SplashViewModel.class, (Provider) splashViewModelProvider).put(WordlistUpdateViewModel.class, (Provider) wordlistUpdateViewModelProvider).put(W3wDataDownloadViewModel.class, (Provider) w3wDataDownloadViewModelProvider).put(ActionPanelViewModel.class, (Provider) actionPanelViewModelProvider).put(ListRequestViewModel.class, (Provider) listRequestViewModelProvider).put(ViewSharedListViewModel.class, (Provider) viewSharedListViewModelProvider).put(RichContentViewModel.class, (Provider) richContentViewModelProvider).build();
    }

    /**
     * An unchecked raw cast to the map type the ViewModelFactory constructor takes; the same map
     * object is returned. Each call builds a new ImmutableMap, but only id 0 calls it, and that
     * provider is cached.
     */
    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      return (Map) mapOfClassOfAndProviderOfViewModelBuilder();
    }

    /**
     * New per call; injectMainActivity creates one for each MainActivity it fills.
     */
    DistanceSettingsChecker distanceSettingsChecker() {
      return new DistanceSettingsChecker(Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
    }

    /**
     * Assigns 25 provider fields: scoped objects are wrapped in DoubleCheck, and ViewModels are
     * left bare so each request builds a new one. The order of assignments does not affect
     * results, because SwitchingProvider reads the fields only inside get(), and no get() runs
     * during initialization.
     */
    private void initialize(final LaunchModule launchModuleParam, final AppSubComponent appSubComponentParam) {
      // DoubleCheck makes the id-2 construction run at most once per component, with locking if
      // threads race on the first get().
      this.provideMapAnalyticsHandlerProvider = DoubleCheck.provider(new SwitchingProvider<MapAnalyticsHandler>(launchComponentImpl, 2));
      this.provideDeepLinksHandlerProvider = DoubleCheck.provider(new SwitchingProvider<DeepLinksHandler>(launchComponentImpl, 3));
      this.provideHistoryPresenterProvider = DoubleCheck.provider(new SwitchingProvider<HistoryPresenter>(launchComponentImpl, 5));
      this.provideLanguagesPresenterProvider = DoubleCheck.provider(new SwitchingProvider<LanguagesPresenter>(launchComponentImpl, 6));
      this.provideMapDelegateProvider = DoubleCheck.provider(new SwitchingProvider<MapDelegate>(launchComponentImpl, 7));
      this.provideAddressDetailsUtilsProvider = DoubleCheck.provider(new SwitchingProvider<AddressDetailsUtils>(launchComponentImpl, 8));
      // Id 4 reads the providers for ids 5 to 8 when it builds. Because those reads happen lazily
      // in get(), it does not depend on being assigned after them.
      this.actionPanelDelegateImplProvider = DoubleCheck.provider(new SwitchingProvider<ActionPanelDelegateImpl>(launchComponentImpl, 4));
      this.notificationsDelegateImplProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsDelegateImpl>(launchComponentImpl, 9));
      this.dashboardDelegateImplProvider = DoubleCheck.provider(new SwitchingProvider<DashboardDelegateImpl>(launchComponentImpl, 10));
      this.provideW3WAdsManagerProvider = DoubleCheck.provider(new SwitchingProvider<W3WAdsManager>(launchComponentImpl, 11));
      this.provideW3WSaveLocationRewardedControllerProvider = DoubleCheck.provider(new SwitchingProvider<W3WSaveLocationRewardedController>(launchComponentImpl, 12));
      // Plain SwitchingProvider: every get() for id 1 constructs a new MainViewModel, including
      // its fresh unscoped helpers.
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(launchComponentImpl, 1);
      this.drawerMenuViewModelProvider = new SwitchingProvider<DrawerMenuViewModel>(launchComponentImpl, 13);
      this.provideAppStartCheckerProvider = DoubleCheck.provider(new SwitchingProvider<AppStartChecker>(launchComponentImpl, 15));
      this.provideAppConfigParamsProvider = DoubleCheck.provider(new SwitchingProvider<AppConfigParamsProvider>(launchComponentImpl, 16));
      // Unscoped, so each get() runs the two-step SplashViewModel build of id 14 again.
      this.splashViewModelProvider = new SwitchingProvider<SplashViewModel>(launchComponentImpl, 14);
      this.provideSystemConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<SystemConfigurationProvider>(launchComponentImpl, 18));
      this.wordlistUpdateViewModelProvider = new SwitchingProvider<WordlistUpdateViewModel>(launchComponentImpl, 17);
      // Cached String for id 21. The PackListDownloader (id 20) reads it through this field when
      // it is first built.
      this.provideActiveAppStringProvider = DoubleCheck.provider(new SwitchingProvider<String>(launchComponentImpl, 21));
      this.providePackListDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<PackListDownloader>(launchComponentImpl, 20));
      this.w3wDataDownloadViewModelProvider = new SwitchingProvider<W3wDataDownloadViewModel>(launchComponentImpl, 19);
      this.actionPanelViewModelProvider = new SwitchingProvider<ActionPanelViewModel>(launchComponentImpl, 22);
      this.listRequestViewModelProvider = new SwitchingProvider<ListRequestViewModel>(launchComponentImpl, 23);
      this.viewSharedListViewModelProvider = new SwitchingProvider<ViewSharedListViewModel>(launchComponentImpl, 24);
      this.richContentViewModelProvider = new SwitchingProvider<RichContentViewModel>(launchComponentImpl, 25);
    }

    /**
     * Holds the ViewModelFactory and interstitial-controller providers. The constructor calls it
     * right after initialize(), so both fields are set before any inject method can run.
     */
    private void initialize2(final LaunchModule launchModuleParam, final AppSubComponent appSubComponentParam) {
      // SingleCheck caches the first ViewModelFactory without locking, so a race on first use may
      // build more than one. After that, the same factory goes to every injected screen.
      this.viewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<ViewModelFactory>(launchComponentImpl, 0));
      // Cached ads controller, read only by injectMainActivity.
      this.provideW3WNavigateInterstitialControllerProvider = DoubleCheck.provider(new SwitchingProvider<W3WNavigateInterstitialController>(launchComponentImpl, 26));
    }

    /**
     * Each public inject method forwards to a private helper. The helper sets the screen's fields
     * through its MembersInjector and returns the same instance, and that return value is
     * discarded here.
     */
    @Override
    public void inject(TopBannerFragment instance) {
      injectTopBannerFragment(instance);
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(ViewSharedListActivity activity) {
      injectViewSharedListActivity(activity);
    }

    @Override
    public void inject(WordlistUpdateActivity activity) {
      injectWordlistUpdateActivity(activity);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(RichContentFragment fragment) {
      injectRichContentFragment(fragment);
    }

    @Override
    public void inject(W3wDataDownloadFragment fragment) {
      injectW3wDataDownloadFragment(fragment);
    }

    @Override
    public void inject(CriticalUpdateFragment fragment) {
      injectCriticalUpdateFragment(fragment);
    }

    @Override
    public void inject(ListRequestFragment fragment) {
      injectListRequestFragment(fragment);
    }

    /**
     * Sets only the shared ViewModelFactory.
     */
    private TopBannerFragment injectTopBannerFragment(TopBannerFragment instance) {
      TopBannerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Runs after DeepLinksDelegateImpl_Factory.newInstance, so the public API field is filled only
     * once construction has finished.
     */
    private DeepLinksDelegateImpl injectDeepLinksDelegateImpl(DeepLinksDelegateImpl instance) {
      DeepLinksDelegateImpl_MembersInjector.injectPublicApiInterface(instance, Preconditions.checkNotNullFromComponent(appSubComponent.publicApi()));
      return instance;
    }

    /**
     * Sets two fields after SplashViewModel_Factory.newInstance in id 14, so the SplashViewModel
     * constructor cannot use the API interface or the AppConfigParamsProvider. Both are set before
     * get() returns the object.
     */
    private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
      SplashViewModel_MembersInjector.injectApiInterface(instance, Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi()));
      SplashViewModel_MembersInjector.injectAppConfigParamsProvider(instance, provideAppConfigParamsProvider.get());
      return instance;
    }

    /**
     * Same construct-then-inject pattern for WordlistUpdateViewModel: the public API arrives as a
     * field after the five-argument constructor has run.
     */
    private WordlistUpdateViewModel injectWordlistUpdateViewModel(WordlistUpdateViewModel instance) {
      WordlistUpdateViewModel_MembersInjector.injectApiInterface(instance, Preconditions.checkNotNullFromComponent(appSubComponent.publicApi()));
      return instance;
    }

    /**
     * Adds the default API and prefs manager after the eight constructor arguments of id 24.
     */
    private ViewSharedListViewModel injectViewSharedListViewModel(ViewSharedListViewModel instance) {
      ViewSharedListViewModel_MembersInjector.injectApiInterface(instance, Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi()));
      ViewSharedListViewModel_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    /**
     * Injects the shared ViewModelFactory first, then two AppSubComponent services. A null service
     * stops injection midway with NullPointerException, leaving the fields injected before it
     * already set.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SplashActivity_MembersInjector.injectLocationRepository(instance, Preconditions.checkNotNullFromComponent(appSubComponent.locationRepository()));
      SplashActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    /**
     * Sets only the shared ViewModelFactory.
     */
    private ViewSharedListActivity injectViewSharedListActivity(ViewSharedListActivity instance) {
      ViewSharedListActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Sets four fields in a fixed order: defaults provider, factory, location repository, prefs. A
     * null AppSubComponent value aborts at its own step.
     */
    private WordlistUpdateActivity injectWordlistUpdateActivity(WordlistUpdateActivity instance) {
      WordlistUpdateActivity_MembersInjector.injectDefaultsProvider(instance, Preconditions.checkNotNullFromComponent(appSubComponent.defaultsProvider()));
      WordlistUpdateActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      WordlistUpdateActivity_MembersInjector.injectLocationRepository(instance, Preconditions.checkNotNullFromComponent(appSubComponent.locationRepository()));
      WordlistUpdateActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    /**
     * Mixes three lifetimes. The factory, AddressDetailsUtils and both ad controllers are shared
     * cached instances, DistanceSettingsChecker is new for each injection, and the remaining
     * services come straight from AppSubComponent.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectUserManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.userManager()));
      MainActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      MainActivity_MembersInjector.injectShortcutsFlowManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.shortcutsFlowManager()));
      MainActivity_MembersInjector.injectAddressDetailsUtils(instance, provideAddressDetailsUtilsProvider.get());
      MainActivity_MembersInjector.injectDistanceSettingsChecker(instance, distanceSettingsChecker());
      MainActivity_MembersInjector.injectSearchActivityProvider(instance, Preconditions.checkNotNullFromComponent(appSubComponent.searchActivityProvider()));
      MainActivity_MembersInjector.injectOcrActivityProvider(instance, Preconditions.checkNotNullFromComponent(appSubComponent.ocrActivityProvider()));
      // The first MainActivity injection creates the interstitial controller from the app context
      // through id 26; later injections reuse it.
      MainActivity_MembersInjector.injectNavigateInterstitialController(instance, provideW3WNavigateInterstitialControllerProvider.get());
      MainActivity_MembersInjector.injectSaveLocationRewardedController(instance, provideW3WSaveLocationRewardedControllerProvider.get());
      return instance;
    }

    /**
     * Sets only the shared ViewModelFactory.
     */
    private RichContentFragment injectRichContentFragment(RichContentFragment instance) {
      RichContentFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The defaults provider and prefs manager are set before the factory, so a null from
     * AppSubComponent leaves the factory field unset.
     */
    private W3wDataDownloadFragment injectW3wDataDownloadFragment(W3wDataDownloadFragment instance) {
      W3wDataDownloadFragment_MembersInjector.injectDefaultsProvider(instance, Preconditions.checkNotNullFromComponent(appSubComponent.defaultsProvider()));
      W3wDataDownloadFragment_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      W3wDataDownloadFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The only screen here that receives no ViewModelFactory; it gets the prefs manager alone.
     */
    private CriticalUpdateFragment injectCriticalUpdateFragment(CriticalUpdateFragment instance) {
      CriticalUpdateFragment_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    /**
     * Sets only the shared ViewModelFactory.
     */
    private ListRequestFragment injectListRequestFragment(ListRequestFragment instance) {
      ListRequestFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Lazy provider keyed by an integer. It stores the owning component and an id, and each get()
     * evaluates the construction for that id against the component's current fields, which lets
     * providers refer to each other in any order.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final LaunchComponentImpl launchComponentImpl;

      /**
       * The ids handled are 0 to 26; any other value reaches the default branch.
       */
      private final int id;

      SwitchingProvider(LaunchComponentImpl launchComponentImpl, int id) {
        this.launchComponentImpl = launchComponentImpl;
        this.id = id;
      }

      /**
       * Each branch casts its result to T unchecked. If a provider field were paired with the
       * wrong id, the mismatch would surface as a ClassCastException at the caller, not here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: a request for ListRequestViewModel goes through the map built for id 0 to
        // listRequestViewModelProvider. Its id 23 builds a new ViewModel with the cached
        // MapAnalyticsHandler (created through id 2 on first use) plus three services from
        // AppSubComponent.
        switch (id) {
          case 0: // com.elnevia.android.di.factory.ViewModelFactory 
          // Builds the map now. Because id 0 is cached by SingleCheck, the map is normally built
          // once, and its nine providers stay lazy until the factory asks for one.
          return (T) new ViewModelFactory(launchComponentImpl.mapOfClassOfAndProviderOfViewModel());

          case 1: // com.elnevia.android.ui.main.MainViewModel 
          // Thirty-two arguments in the MainViewModel constructor's order, including a
          // ListRequestDelegateImpl created inline. Cached collaborators (analytics handler,
          // delegates, presenters, ads objects) are shared with other ViewModels, while the
          // repositories and use cases built by helper methods are new for each MainViewModel.
          return (T) new MainViewModel(launchComponentImpl.deepLinksDelegateImpl(), launchComponentImpl.actionPanelDelegateImplProvider.get(), launchComponentImpl.satellitePromptDelegateImpl(), launchComponentImpl.notificationsDelegateImplProvider.get(), launchComponentImpl.notificationsRepository(), new ListRequestDelegateImpl(), launchComponentImpl.dashboardDelegateImplProvider.get(), launchComponentImpl.provideLanguagesPresenterProvider.get(), launchComponentImpl.provideMapAnalyticsHandlerProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.clipboardUtils()), launchComponentImpl.provideAddressDetailsUtilsProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.analyticsEvents()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.sdkInterface()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.deepLinkAddressPresenter()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.defaultsProvider()), launchComponentImpl.registrationTokenHandler(), launchComponentImpl.syncManager(), launchComponentImpl.provideHistoryPresenterProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.featureFlagRepository()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()), launchComponentImpl.fetchAndSyncSubscriptionUseCase(), launchComponentImpl.observeUserTierUseCase(), launchComponentImpl.getProKeyUseCase(), launchComponentImpl.provideMapDelegateProvider.get(), launchComponentImpl.checkSavedLocationUseCase(), launchComponentImpl.trackProPostTrialFirstChargeUseCase(), launchComponentImpl.provideW3WAdsManagerProvider.get(), launchComponentImpl.provideW3WSaveLocationRewardedControllerProvider.get(), launchComponentImpl.saveLocationRewardedAdAnalytics(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.selectedAddressRepository()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.networkStatusTracker()));

          case 2: // com.elnevia.android.utils.MapAnalyticsHandler 
          // Id 2 passes the analytics events and SDK interface to the module; the result is cached
          // by DoubleCheck.
          return (T) LaunchModule_ProvideMapAnalyticsHandlerFactory.provideMapAnalyticsHandler(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.analyticsEvents()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.sdkInterface()));

          case 3: // com.elnevia.android.utils.deeplinks.DeepLinksHandler 
          // The deep-links handler is built from the user manager and prefs, and cached. It is
          // shared by the deep-links delegate and SplashViewModel.
          return (T) LaunchModule_ProvideDeepLinksHandlerFactory.provideDeepLinksHandler(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()));

          case 4: // com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl 
          // Thirteen arguments. A SystemVolumeProvider is created inline and a fresh
          // SaveLocationRewardedAdAnalytics is built, but id 4 is cached, so both happen once per
          // component.
          return (T) new ActionPanelDelegateImpl(Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appContext()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.savedLocationsAndListsPresenter()), launchComponentImpl.provideMapAnalyticsHandlerProvider.get(), launchComponentImpl.saveLocationRewardedAdAnalytics(), launchComponentImpl.provideHistoryPresenterProvider.get(), launchComponentImpl.provideLanguagesPresenterProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()), new SystemVolumeProvider(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.featureFlagRepository()), launchComponentImpl.provideMapDelegateProvider.get(), launchComponentImpl.provideAddressDetailsUtilsProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.selectedAddressRepository()));

          case 5: // com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter 
          // Six AppSubComponent services feed the history presenter. It is cached, so
          // MapDelegateImpl, ActionPanelDelegateImpl and MainViewModel share one instance.
          return (T) LaunchModule_ProvideHistoryPresenterFactory.provideHistoryPresenter(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.sessionManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.defaultApi()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.sdkInterface()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.settingsModuleInterface()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.realmService()));

          case 6: // com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter 
          return (T) LaunchModule_ProvideLanguagesPresenterFactory.provideLanguagesPresenter(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()));

          case 7: // com.elnevia.android.ui.map.delegate.MapDelegate 
          // Passes the one MapDelegateImpl built by mapDelegateImpl() to the module; the result is
          // held through the MapDelegate interface type.
          return (T) LaunchModule_ProvideMapDelegateFactory.provideMapDelegate(launchComponentImpl.launchModule, launchComponentImpl.mapDelegateImpl());

          case 8: // com.elnevia.android.utils.AddressDetailsUtils 
          // Built from the app context only. It is cached, so MainActivity, MainViewModel and
          // ActionPanelDelegateImpl share the same instance.
          return (T) LaunchModule_ProvideAddressDetailsUtilsFactory.provideAddressDetailsUtils(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appContext()));

          case 9: // com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl 
          // Cached, yet it builds its own NotificationsRepository, distinct from the one
          // MainViewModel receives.
          return (T) new NotificationsDelegateImpl(launchComponentImpl.notificationsRepository(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.defaultApi()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.dataPendingRealmService()));

          case 10: // com.elnevia.android.ui.main.delegate.DashboardDelegateImpl 
          // Cached dashboard delegate shared by MainViewModel and DrawerMenuViewModel.
          return (T) new DashboardDelegateImpl(launchComponentImpl.provideMapAnalyticsHandlerProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.featureFlagRepository()));

          case 11: // com.elnevia.feature.ads.core.W3WAdsManager 
          return (T) LaunchModule_ProvideW3WAdsManagerFactory.provideW3WAdsManager(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appContext()));

          case 12: // com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController 
          return (T) LaunchModule_ProvideW3WSaveLocationRewardedControllerFactory.provideW3WSaveLocationRewardedController(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appContext()));

          case 13: // com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel 
          // Reuses the cached dashboard, notifications and action-panel delegates that
          // MainViewModel also receives, so both ViewModels work against the same delegate
          // instances.
          return (T) new DrawerMenuViewModel(Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.analyticsEvents()), launchComponentImpl.provideMapAnalyticsHandlerProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.userManager()), launchComponentImpl.observeUserTierUseCase(), launchComponentImpl.dashboardDelegateImplProvider.get(), launchComponentImpl.notificationsDelegateImplProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.sessionManager()), launchComponentImpl.actionPanelDelegateImplProvider.get());

          case 14: // com.elnevia.android.ui.splash.SplashViewModel 
          // Two-step build: the factory takes four constructor arguments, then
          // injectSplashViewModel sets the API interface and AppConfigParamsProvider before the
          // object is returned.
          return (T) launchComponentImpl.injectSplashViewModel(SplashViewModel_Factory.newInstance(launchComponentImpl.provideDeepLinksHandlerProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.locationListRealmService()), launchComponentImpl.provideAppStartCheckerProvider.get()));

          case 15: // com.elnevia.android.ui.splash.AppStartChecker 
          // Cached start checker built from prefs and analytics events; only SplashViewModel reads
          // it.
          return (T) LaunchModule_ProvideAppStartCheckerFactory.provideAppStartChecker(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.analyticsEvents()));

          case 16: // com.elnevia.android.ui.splash.AppConfigParamsProvider 
          // Cached and read only by injectSplashViewModel, which sets it as a field after
          // construction.
          return (T) LaunchModule_ProvideAppConfigParamsProviderFactory.provideAppConfigParamsProvider(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()));

          case 17: // com.elnevia.android.ui.wordlistupdate.WordlistUpdateViewModel 
          // Constructs with five arguments, then injects the public API. The
          // SystemConfigurationProvider it receives is the cached one that id 19 also uses.
          return (T) launchComponentImpl.injectWordlistUpdateViewModel(WordlistUpdateViewModel_Factory.newInstance(Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.defaultsProvider()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()), launchComponentImpl.provideSystemConfigurationProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.clipboardUtils()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.networkStatusTracker())));

          case 18: // com.elnevia.android.systemconfig.SystemConfigurationProvider 
          return (T) LaunchModule_ProvideSystemConfigurationProviderFactory.provideSystemConfigurationProvider(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appContext()));

          case 19: // com.elnevia.android.ui.wordlistupdate.W3wDataDownloadViewModel 
          // A fresh DownloadManager and W3wDataExtractor are created for each ViewModel, while the
          // PackListDownloader and SystemConfigurationProvider are shared cached instances.
          return (T) new W3wDataDownloadViewModel(launchComponentImpl.downloadManager(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.defaultsProvider()), launchComponentImpl.providePackListDownloaderProvider.get(), launchComponentImpl.w3wDataExtractor(), launchComponentImpl.provideSystemConfigurationProvider.get());

          case 20: // com.elnevia.sharingsettings.download.PackListDownloader 
          // The first call resolves id 21 for the string and creates a DownloadManager only for
          // this construction. Because id 20 is cached, that happens once per component.
          return (T) LaunchModule_ProvidePackListDownloaderFactory.providePackListDownloader(launchComponentImpl.launchModule, launchComponentImpl.provideActiveAppStringProvider.get(), launchComponentImpl.downloadManager());

          case 21: // java.lang.String 
          // Cached by DoubleCheck, so this string is computed from the app context once per
          // component.
          return (T) LaunchModule_ProvideActiveAppStringFactory.provideActiveAppString(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appContext()));

          case 22: // com.elnevia.android.ui.main.actionPanel.ActionPanelViewModel 
          return (T) new ActionPanelViewModel(launchComponentImpl.provideMapAnalyticsHandlerProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()));

          case 23: // com.elnevia.android.ui.main.listRequest.ListRequestViewModel 
          // New per get(); it receives the shared analytics handler and three AppSubComponent
          // services.
          return (T) new ListRequestViewModel(launchComponentImpl.provideMapAnalyticsHandlerProvider.get(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.defaultApi()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.networkStatusTracker()));

          case 24: // com.elnevia.android.ui.shared.ViewSharedListViewModel 
          // Eight constructor arguments, three of them use cases created fresh, then
          // injectViewSharedListViewModel sets two more fields.
          return (T) launchComponentImpl.injectViewSharedListViewModel(ViewSharedListViewModel_Factory.newInstance(Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.analyticsEvents()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.listsAndLocationsSyncHelper()), launchComponentImpl.observeUserTierUseCase(), launchComponentImpl.checkSavedLocationExceedLimitUseCase(), launchComponentImpl.convertToW3WUseCase(), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.networkStatusTracker())));

          case 25: // com.elnevia.android.ui.richcontent.RichContentViewModel 
          // New per get(), built only from prefs and analytics events.
          return (T) new RichContentViewModel(Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.analyticsEvents()));

          case 26: // com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController 
          // Id 26 builds the interstitial controller from the app context; it is cached and read
          // only by injectMainActivity.
          return (T) LaunchModule_ProvideW3WNavigateInterstitialControllerFactory.provideW3WNavigateInterstitialController(launchComponentImpl.launchModule, Preconditions.checkNotNullFromComponent(launchComponentImpl.appSubComponent.appContext()));

          // Reached only if a SwitchingProvider was created with an id outside 0 to 26. The
          // AssertionError carries the offending id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
