/*
 * Builds the application-level object graph. A builder takes a CoreSubComponent, and the resulting
 * component makes app-wide services from ApplicationModule and OfflineSyncModule. Some services
 * are created once per component by memoizing providers; others are created afresh on each
 * request. AppSubComponent instances built from it hand out those services plus the core
 * component's values, and all of them route back to one shared AppComponentImpl. Most cached
 * services come from one SwitchingProvider class that picks a factory call by an integer id. Their
 * dependencies are fetched lazily through other providers, so nothing is created until first
 * requested, and the builder must receive the core component before build is called.
 */
package com.elnevia.android.di.components;

import android.content.Context;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.di.modules.activity.OfflineSyncModule;
import com.elnevia.android.di.modules.activity.OfflineSyncModule_ProvideObservableRequestBuilderFactory;
import com.elnevia.android.di.modules.activity.OfflineSyncModule_ProvideOfflineSyncManagerFactory;
import com.elnevia.android.di.modules.application.ApplicationModule;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideClipboardTextProviderFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideClipboardUtilsFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideCountriesProviderFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideDeepLinkAddressPresenterFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideDefaultsProviderFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideFeatureFlagRepositoryFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideLocationRepositoryFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideLocationTypeProviderFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideLocationsSyncHelperFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideMapRepositoryFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideMixpanelDelegateFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideNearestLocationProviderFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideNetworkStatusTrackerFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideSavedLocationsAndListsPresenterFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideSdkInterfaceFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideSelectedAddressRepositoryFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideSessionManagerFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideSettingsModuleInterfaceFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideShortcutsFlowManagerFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideSubscriptionRepositoryFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideElneViaRepositoryFactory;
import com.elnevia.android.feature.settings.SettingsProviderImpl;
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.android.offlinesync.ObservableRequestBuilder;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.ui.map.ClipboardTextProvider;
import com.elnevia.android.ui.map.handlers.LocalAddressSaver;
import com.elnevia.android.ui.map.handlers.LocationTypeProvider;
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager;
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideAnimationsUtilsFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideMapStateFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideOcrSearchAvailabilityFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideOcrWrapperFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideOnboardingHandlerFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideOnboardingStateModelFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvidePhotosFlowManagerFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvidePlacesApiFactory;
import com.elnevia.android.di.modules.application.ApplicationModule_ProvideVoiceSearchAvailabilityFactory;
import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel;
import com.elnevia.android.ui.onboarding.OnboardingHandler;
import com.elnevia.android.ui.search.ocr.OcrSearchAvailability;
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability;
import com.elnevia.android.utils.ui.AnimationsUtils;
import com.elnevia.ocr.components.models.W3WOcrWrapper;
import com.elnevia.predictionsconnector.PlacesApi;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.android.utils.CountriesProvider;
import com.elnevia.android.utils.NearestLocationProvider;
import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.core.data.repository.MapRepository;
import com.elnevia.core.data.repository.SelectedAddressRepository;
import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.core.data.repository.ElneViaRepository;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.corecomponent.CoreSubComponent;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.domain.usecase.LogoutUseCase;
import com.elnevia.feature.ocr.api.OcrActivityProvider;
import com.elnevia.feature.ocr.impl.OcrActivityProviderImpl;
import com.elnevia.feature.search.phone.api.SearchActivityProvider;
import com.elnevia.feature.search.phone.impl.SearchActivityProviderImpl;
import com.elnevia.feature.settings.api.SettingsProvider;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.networkmodule.NotificationsApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmRepository;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.latestNews.LatestNewsRealmRepository;
import com.elnevia.realmmodule.latestNews.LatestNewsRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepository;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.realmmodule.notifications.NotificationsRealmRepository;
import com.elnevia.realmmodule.notifications.NotificationsRealmService;
import com.elnevia.realmmodule.pending.PendingDataRealmRepository;
import com.elnevia.realmmodule.pending.PendingDataRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The unchecked and cast suppressions cover the (T) casts in SwitchingProvider.get, which return
 * each factory's result typed as the provider's type parameter.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerAppComponent {
  // Private, so the type is never instantiated; components are obtained only through builder().
  private DaggerAppComponent() {
  }

  // Each call returns a new Builder, so two builders yield two independent components whose cached
  // services are not shared.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Holds the single required input. build may be called more than once, and each call yields a
  // separate component with fresh modules and its own caches.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until baseSubComponent is called; build rejects that state.
     */
    private CoreSubComponent baseSubComponent;

    @Override
    public Builder baseSubComponent(CoreSubComponent baseSubComponent) {
      // checkNotNull throws NullPointerException on a null argument, so a null core component
      // fails at this setter rather than later. Returning this lets calls be chained.
      this.baseSubComponent = Preconditions.checkNotNull(baseSubComponent);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming CoreSubComponent when baseSubComponent was never
      // called, so no component is created without its core dependencies.
      Preconditions.checkBuilderRequirement(baseSubComponent, CoreSubComponent.class);
      // Both modules are built with no arguments on every build, so module state is never shared
      // between components from separate build calls.
      return new AppComponentImpl(new ApplicationModule(), new OfflineSyncModule(), baseSubComponent);
    }
  }

  // Owns every app-level cached provider. AppSubComponentImpl, AppSubComponentBuilder and each
  // SwitchingProvider keep a reference to one instance of this class and read its fields only when
  // they are called.
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self reference handed to SwitchingProvider and AppSubComponentBuilder so they can reach back
     * into this component's modules and providers.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Receiver for every ApplicationModule factory call, including the uncached ones made from
     * AppSubComponentImpl.
     */
    private final ApplicationModule applicationModule;

    /**
     * Read only by the case 14 and case 15 factory calls, which build the offline sync manager and
     * the request builder.
     */
    private final OfflineSyncModule offlineSyncModule;

    /**
     * Source of the context, Realm services, APIs, logger, user and preference managers. Each
     * value read from it passes through checkNotNullFromComponent, which throws
     * NullPointerException if the core component returns null.
     */
    private final CoreSubComponent coreSubComponent;

    /**
     * Shared by SessionManager, LogoutUseCase and the sub-component; all of them receive the same
     * cached instance once id 1 has run.
     */
    Provider<MixpanelDelegate> provideMixpanelDelegateProvider;

    /**
     * Built through id 0. Its first get also pulls the MixpanelDelegate and one fresh
     * LogoutUseCase.
     */
    Provider<SessionManager> provideSessionManagerProvider;

    /**
     * The cached DefaultsProvider is also read by the MapState lambda, so both see the same
     * instance.
     */
    Provider<DefaultsProvider> provideDefaultsProvider;

    /**
     * ClipboardUtils (id 3) depends on the clipboard text provider below, which in turn needs the
     * SDK and settings providers.
     */
    Provider<ClipboardUtils> provideClipboardUtilsProvider;

    Provider<ClipboardTextProvider> provideClipboardTextProvider;

    /**
     * SdkInterface is read by the clipboard text provider, the nearest-location provider and every
     * LocalAddressSaver, so they all share one instance.
     */
    Provider<SdkInterface> provideSdkInterfaceProvider;

    Provider<SettingsModuleInterface> provideSettingsModuleInterfaceProvider;

    Provider<NearestLocationProvider> provideNearestLocationProvider;

    /**
     * Created from the app context alone by id 8.
     */
    Provider<NetworkStatusTracker> provideNetworkStatusTrackerProvider;

    Provider<LocationTypeProvider> provideLocationTypeProvider;

    Provider<ShortcutsFlowManager> provideShortcutsFlowManagerProvider;

    Provider<DeepLinkAddressPresenter> provideDeepLinkAddressPresenterProvider;

    /**
     * Sync helper (id 13); the saved-locations presenter receives this same instance.
     */
    Provider<ListsAndLocationsSyncHelper> provideLocationsSyncHelperProvider;

    /**
     * Request builder (id 15); its creation requires the session manager, so a first get can
     * cascade into ids 0 and 1.
     */
    Provider<ObservableRequestBuilder> provideObservableRequestBuilderProvider;

    /**
     * Offline sync manager (id 14); takes the cached request builder and one LocationRepository
     * fetched when it is first created.
     */
    Provider<OfflineSyncManager> provideOfflineSyncManagerProvider;

    /**
     * The widest binding. Its first get creates the sync helper, offline sync manager, request
     * builder, session manager and Mixpanel delegate if they are not already cached.
     */
    Provider<SavedLocationsAndListsPresenter> provideSavedLocationsAndListsPresenterProvider;

    /**
     * Id 16, the last binding assigned in initialize.
     */
    Provider<CountriesProvider> provideCountriesProvider;

    // The @AppScope bindings the map, OCR and search components read through AppSubComponent.
    Provider<MapState> provideMapStateProvider;

    /**
     * This and the next three fields use lambdas instead of SwitchingProvider, but are wrapped in
     * DoubleCheck just the same.
     */
    Provider<OnboardingHandler> provideOnboardingHandlerProvider;

    Provider<OnboardingStateModel> provideOnboardingStateModelProvider;

    Provider<PhotosFlowManager> providePhotosFlowManagerProvider;

    /**
     * One OCR wrapper is shared by ocrWrapper() and by every OcrSearchAvailability the
     * sub-component builds.
     */
    Provider<W3WOcrWrapper> provideOcrWrapperProvider;

    /**
     * Fields are stored before initialize runs. Providers read them only when get is called, and
     * every provider field is assigned before the constructor returns, so no get can see an unset
     * field.
     */
    AppComponentImpl(ApplicationModule applicationModuleParam,
        OfflineSyncModule offlineSyncModuleParam, CoreSubComponent baseSubComponentParam) {
      this.applicationModule = applicationModuleParam;
      this.offlineSyncModule = offlineSyncModuleParam;
      this.coreSubComponent = baseSubComponentParam;
      initialize(applicationModuleParam, offlineSyncModuleParam, baseSubComponentParam);
    }

    /**
     * Not cached: each call goes back to the module factory. It is used by logoutUseCase and by
     * the sub-component.
     */
    SubscriptionRepository subscriptionRepository() {
      return ApplicationModule_ProvideSubscriptionRepositoryFactory.provideSubscriptionRepository(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appContext()));
    }

    /**
     * Built anew on each call, pairing a fresh SubscriptionRepository with the cached
     * MixpanelDelegate. It is called only from case 0, so the cached SessionManager ends up
     * holding exactly one LogoutUseCase.
     */
    LogoutUseCase logoutUseCase() {
      return new LogoutUseCase(subscriptionRepository(), provideMixpanelDelegateProvider.get());
    }

    /**
     * Uncached. OfflineSyncManager receives one when it is created, while the sub-component's
     * locationRepository() asks the factory again on every call.
     */
    LocationRepository locationRepository() {
      return ApplicationModule_ProvideLocationRepositoryFactory.provideLocationRepository(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appContext()));
    }

    /**
     * Uncached, but its LocationTypeProvider and SdkInterface come from cached providers, so each
     * new saver shares those. Its only caller is case 12.
     */
    LocalAddressSaver localAddressSaver() {
      return new LocalAddressSaver(Preconditions.checkNotNullFromComponent(coreSubComponent.realmService()), Preconditions.checkNotNullFromComponent(coreSubComponent.requestRealmService()), provideLocationTypeProvider.get(), Preconditions.checkNotNullFromComponent(coreSubComponent.listRequestService()), provideSdkInterfaceProvider.get());
    }

    /**
     * Uncached; combines the Realm location service with the prefs manager. Its only caller is
     * case 12.
     */
    CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase() {
      return new CheckSavedLocationExceedLimitUseCase(Preconditions.checkNotNullFromComponent(coreSubComponent.realmService()), Preconditions.checkNotNullFromComponent(coreSubComponent.appPrefsManager()));
    }

    /**
     * This method and the three repository methods after it call their module factory with the app
     * context on every request, so nothing here caches the result.
     */
    FeatureFlagRepository featureFlagRepository() {
      return ApplicationModule_ProvideFeatureFlagRepositoryFactory.provideFeatureFlagRepository(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appContext()));
    }

    ElneViaRepository elneViaRepository() {
      return ApplicationModule_ProvideElneViaRepositoryFactory.provideElneViaRepository(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appContext()));
    }

    MapRepository mapRepository() {
      return ApplicationModule_ProvideMapRepositoryFactory.provideMapRepository(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appContext()));
    }

    SelectedAddressRepository selectedAddressRepository() {
      return ApplicationModule_ProvideSelectedAddressRepositoryFactory.provideSelectedAddressRepository(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appContext()));
    }

    /**
     * DoubleCheck.provider makes each binding lazy and memoized: the first get runs the wrapped
     * provider under a lock, and later gets return that same value. Assignment order here does not
     * matter because nothing calls get yet, but each SwitchingProvider id must match the case that
     * builds the field's type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final OfflineSyncModule offlineSyncModuleParam, final CoreSubComponent baseSubComponentParam) {
      // Ids follow the switch cases, not the order of these lines. MixpanelDelegate is id 1, and
      // the session manager assigned next is id 0.
      this.provideMixpanelDelegateProvider = DoubleCheck.provider(new SwitchingProvider<MixpanelDelegate>(appComponentImpl, 1));
      this.provideSessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<SessionManager>(appComponentImpl, 0));
      this.provideDefaultsProvider = DoubleCheck.provider(new SwitchingProvider<DefaultsProvider>(appComponentImpl, 2));
      this.provideSdkInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<SdkInterface>(appComponentImpl, 5));
      this.provideSettingsModuleInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<SettingsModuleInterface>(appComponentImpl, 6));
      // The text provider (id 4) is assigned before ClipboardUtils (id 3), which needs it. The
      // reverse order would also work, since dependencies are resolved only at get time.
      this.provideClipboardTextProvider = DoubleCheck.provider(new SwitchingProvider<ClipboardTextProvider>(appComponentImpl, 4));
      this.provideClipboardUtilsProvider = DoubleCheck.provider(new SwitchingProvider<ClipboardUtils>(appComponentImpl, 3));
      this.provideNearestLocationProvider = DoubleCheck.provider(new SwitchingProvider<NearestLocationProvider>(appComponentImpl, 7));
      this.provideNetworkStatusTrackerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkStatusTracker>(appComponentImpl, 8));
      this.provideLocationTypeProvider = DoubleCheck.provider(new SwitchingProvider<LocationTypeProvider>(appComponentImpl, 9));
      this.provideShortcutsFlowManagerProvider = DoubleCheck.provider(new SwitchingProvider<ShortcutsFlowManager>(appComponentImpl, 10));
      this.provideDeepLinkAddressPresenterProvider = DoubleCheck.provider(new SwitchingProvider<DeepLinkAddressPresenter>(appComponentImpl, 11));
      this.provideLocationsSyncHelperProvider = DoubleCheck.provider(new SwitchingProvider<ListsAndLocationsSyncHelper>(appComponentImpl, 13));
      this.provideObservableRequestBuilderProvider = DoubleCheck.provider(new SwitchingProvider<ObservableRequestBuilder>(appComponentImpl, 15));
      // Id 14 needs id 15, assigned just above, and id 15 needs id 0. The first get of the offline
      // sync manager therefore can create up to four objects: ids 1, 0, 15 and then 14.
      this.provideOfflineSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider<OfflineSyncManager>(appComponentImpl, 14));
      this.provideSavedLocationsAndListsPresenterProvider = DoubleCheck.provider(new SwitchingProvider<SavedLocationsAndListsPresenter>(appComponentImpl, 12));
      // The lambda reads this component's fields at first get, creating or reusing the cached
      // DefaultsProvider before MapState is built.
      this.provideMapStateProvider = DoubleCheck.provider(() -> ApplicationModule_ProvideMapStateFactory.provideMapState(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appPrefsManager()), provideDefaultsProvider.get()));
      this.provideOnboardingHandlerProvider = DoubleCheck.provider(() -> ApplicationModule_ProvideOnboardingHandlerFactory.provideOnboardingHandler(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appPrefsManager())));
      // OnboardingStateModel and the PhotosFlowManager below need only the module, yet they are
      // cached so that every sub-component returns the same instance.
      this.provideOnboardingStateModelProvider = DoubleCheck.provider(() -> ApplicationModule_ProvideOnboardingStateModelFactory.provideOnboardingStateModel(applicationModule));
      this.providePhotosFlowManagerProvider = DoubleCheck.provider(() -> ApplicationModule_ProvidePhotosFlowManagerFactory.providePhotosFlowManager(applicationModule));
      this.provideOcrWrapperProvider = DoubleCheck.provider(() -> ApplicationModule_ProvideOcrWrapperFactory.provideOcrWrapper(applicationModule, Preconditions.checkNotNullFromComponent(coreSubComponent.appContext())));
      // Id 16 is the highest case. A new binding needs its own case number in
      // SwitchingProvider.get and the matching id here; a missing case throws AssertionError on
      // first get.
      this.provideCountriesProvider = DoubleCheck.provider(new SwitchingProvider<CountriesProvider>(appComponentImpl, 16));
    }

    /**
     * Each call returns a new builder bound to this component. It takes no inputs before build.
     */
    @Override
    public AppSubComponent.Builder baseAppSubComponentBuilder() {
      return new AppSubComponentBuilder(appComponentImpl);
    }

    /**
     * Holds no providers of its own. Every sub-component from the same AppComponentImpl returns
     * the same cached services, while uncached bindings are rebuilt on each call regardless of
     * which sub-component is asked.
     */
    private static final class AppSubComponentImpl implements AppSubComponent {
      private final AppSubComponentImpl appSubComponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      AppSubComponentImpl(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      /**
       * This and the following core pass-throughs re-run the null check on every call, so a null
       * from the core component surfaces as NullPointerException at the caller, not at build time.
       */
      @Override
      public Context appContext() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext());
      }

      @Override
      public UserManager userManager() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.userManager());
      }

      @Override
      public AppPrefsManager appPrefsManager() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appPrefsManager());
      }

      @Override
      public AnalyticsEvents analyticsEvents() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.analyticsEvents());
      }

      @Override
      public LocationRealmRepository realmRepository() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.realmRepository());
      }

      @Override
      public LocationRealmService realmService() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.realmService());
      }

      @Override
      public RequestRealmService requestRealmService() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.requestRealmService());
      }

      @Override
      public LatestNewsRealmRepository newsRealmRepository() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.newsRealmRepository());
      }

      @Override
      public LatestNewsRealmService newsRealmService() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.newsRealmService());
      }

      @Override
      public ListsRequestRealmRepository listRequestRepository() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.listRequestRepository());
      }

      @Override
      public ListsRequestRealmService listRequestService() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.listRequestService());
      }

      @Override
      public LocationsListsRealmRepository locationListRealmRepository() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.locationListRealmRepository());
      }

      @Override
      public LocationsListsRealmService locationListRealmService() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.locationListRealmService());
      }

      @Override
      public PendingDataRealmRepository dataPendingRealmRepository() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.dataPendingRealmRepository());
      }

      @Override
      public PendingDataRealmService dataPendingRealmService() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.dataPendingRealmService());
      }

      @Override
      public NotificationsRealmRepository notificationsRealmRepository() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.notificationsRealmRepository());
      }

      @Override
      public NotificationsRealmService notificationsRealmService() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.notificationsRealmService());
      }

      @Override
      public Logger logger() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.logger());
      }

      /**
       * defaultApi and publicApi share the ApiInterface type and come from different core methods,
       * so callers choose by method rather than by type.
       */
      @Override
      public ApiInterface defaultApi() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.defaultApi());
      }

      @Override
      public ApiInterface publicApi() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.publicApi());
      }

      @Override
      public NotificationsApiInterface notificationsApi() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.notificationsApi());
      }

      @Override
      public NotificationsApiInterface authApi() {
        return Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.authApi());
      }

      /**
       * Uncached; the module factory runs on every call.
       */
      @Override
      public AnimationsUtils animationsUtils() {
        return ApplicationModule_ProvideAnimationsUtilsFactory.provideAnimationsUtils(appComponentImpl.applicationModule);
      }

      /**
       * Returns the cached MapState. On the first call this also creates the DefaultsProvider if
       * nothing else has.
       */
      @Override
      public MapState mapState() {
        return appComponentImpl.provideMapStateProvider.get();
      }

      @Override
      public OnboardingHandler onboardingHandler() {
        return appComponentImpl.provideOnboardingHandlerProvider.get();
      }

      @Override
      public OnboardingStateModel onboardingStateModel() {
        return appComponentImpl.provideOnboardingStateModelProvider.get();
      }

      @Override
      public PhotosFlowManager photosFlowManager() {
        return appComponentImpl.providePhotosFlowManagerProvider.get();
      }

      /**
       * Uncached; reads the prefs manager and asks the module again on every call.
       */
      @Override
      public VoiceSearchAvailability voiceSearchAvailability() {
        return ApplicationModule_ProvideVoiceSearchAvailabilityFactory.provideVoiceSearchAvailability(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appPrefsManager()));
      }

      /**
       * Each call builds a new availability object, but all of them receive the one cached
       * W3WOcrWrapper, and the first call creates it.
       */
      @Override
      public OcrSearchAvailability ocrSearchAvailability() {
        return ApplicationModule_ProvideOcrSearchAvailabilityFactory.provideOcrSearchAvailability(appComponentImpl.applicationModule, appComponentImpl.provideOcrWrapperProvider.get());
      }

      @Override
      public W3WOcrWrapper ocrWrapper() {
        return appComponentImpl.provideOcrWrapperProvider.get();
      }

      /**
       * Uncached; each call passes the app context to the module factory.
       */
      @Override
      public PlacesApi placesApi() {
        return ApplicationModule_ProvidePlacesApiFactory.providePlacesApi(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext()));
      }

      /**
       * Example of the cascade on a fresh component: this get runs id 0, which first runs id 1 for
       * MixpanelDelegate, then builds a LogoutUseCase with a new SubscriptionRepository. A second
       * call returns the stored SessionManager without touching any factory.
       */
      @Override
      public SessionManager sessionManager() {
        return appComponentImpl.provideSessionManagerProvider.get();
      }

      @Override
      public DefaultsProvider defaultsProvider() {
        return appComponentImpl.provideDefaultsProvider.get();
      }

      @Override
      public ClipboardUtils clipboardUtils() {
        // The first call resolves ids 3, 4, 5 and 6, because the text provider needs the SDK and
        // settings interfaces.
        return appComponentImpl.provideClipboardUtilsProvider.get();
      }

      @Override
      public NearestLocationProvider nearestLocationProvider() {
        return appComponentImpl.provideNearestLocationProvider.get();
      }

      @Override
      public NetworkStatusTracker networkStatusTracker() {
        return appComponentImpl.provideNetworkStatusTrackerProvider.get();
      }

      @Override
      public LocationTypeProvider locationTypeProvider() {
        return appComponentImpl.provideLocationTypeProvider.get();
      }

      @Override
      public SdkInterface sdkInterface() {
        return appComponentImpl.provideSdkInterfaceProvider.get();
      }

      @Override
      public SettingsModuleInterface settingsModuleInterface() {
        return appComponentImpl.provideSettingsModuleInterfaceProvider.get();
      }

      @Override
      public ShortcutsFlowManager shortcutsFlowManager() {
        return appComponentImpl.provideShortcutsFlowManagerProvider.get();
      }

      @Override
      public DeepLinkAddressPresenter deepLinkAddressPresenter() {
        return appComponentImpl.provideDeepLinkAddressPresenterProvider.get();
      }

      /**
       * On a fresh component this single call creates ids 13, 1, 0, 15, 14, 9, 5 and finally 12,
       * plus one LocalAddressSaver, one limit use case, one LocationRepository and one
       * SubscriptionRepository.
       */
      @Override
      public SavedLocationsAndListsPresenter savedLocationsAndListsPresenter() {
        return appComponentImpl.provideSavedLocationsAndListsPresenterProvider.get();
      }

      @Override
      public OfflineSyncManager offlineSyncManager() {
        return appComponentImpl.provideOfflineSyncManagerProvider.get();
      }

      @Override
      public ListsAndLocationsSyncHelper listsAndLocationsSyncHelper() {
        return appComponentImpl.provideLocationsSyncHelperProvider.get();
      }

      @Override
      public MixpanelDelegate mixpanelDelegate() {
        return appComponentImpl.provideMixpanelDelegateProvider.get();
      }

      @Override
      public CountriesProvider countriesProvider() {
        return appComponentImpl.provideCountriesProvider.get();
      }

      /**
       * This and the other repository accessors delegate to the parent's uncached methods, so each
       * call yields whatever the module factory returns then.
       */
      @Override
      public FeatureFlagRepository featureFlagRepository() {
        return appComponentImpl.featureFlagRepository();
      }

      @Override
      public SubscriptionRepository subscriptionRepository() {
        return appComponentImpl.subscriptionRepository();
      }

      @Override
      public ElneViaRepository elneviaRepository() {
        return appComponentImpl.elneViaRepository();
      }

      @Override
      public LocationRepository locationRepository() {
        return appComponentImpl.locationRepository();
      }

      @Override
      public MapRepository mapRepository() {
        return appComponentImpl.mapRepository();
      }

      /**
       * A new activity provider is built on every call. The OCR and settings providers below work
       * the same way; none of the three has dependencies.
       */
      @Override
      public SearchActivityProvider searchActivityProvider() {
        return new SearchActivityProviderImpl();
      }

      @Override
      public SelectedAddressRepository selectedAddressRepository() {
        return appComponentImpl.selectedAddressRepository();
      }

      @Override
      public OcrActivityProvider ocrActivityProvider() {
        return new OcrActivityProviderImpl();
      }

      @Override
      public SettingsProvider settingsProvider() {
        return new SettingsProviderImpl();
      }
    }

    /**
     * Takes no inputs, so build only wraps the parent component; many sub-components may coexist
     * and all share the parent's caches.
     */
    private static final class AppSubComponentBuilder implements AppSubComponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private AppSubComponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public AppSubComponent build() {
        return new AppSubComponentImpl(appComponentImpl);
      }
    }

    /**
     * A single class serves the id-based bindings: each instance carries an id, and get runs the
     * factory call for that id. It is always wrapped in DoubleCheck, so each case runs at most
     * once per component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      /**
       * Fixed at construction. It must name the case that produces T, otherwise the unchecked cast
       * lets a wrong type through until a caller uses it and gets ClassCastException.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImplParam, int idParam) {
        this.appComponentImpl = appComponentImplParam;
        this.id = idParam;
      }

      /**
       * Dependencies that are themselves cached are fetched through their providers, so they are
       * created on demand in the order the factory arguments are evaluated, left to right.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          // MixpanelDelegate is fetched before logoutUseCase runs, and LogoutUseCase fetches it
          // again; both calls return the same cached instance.
          case 0: // com.elnevia.domain.session.SessionManager 
          return (T) ApplicationModule_ProvideSessionManagerFactory.provideSessionManager(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.analyticsEvents()), appComponentImpl.provideMixpanelDelegateProvider.get(), appComponentImpl.logoutUseCase());

          // Built only from core values, so it can be created first in any cascade. It is reused
          // by id 0 and by every LogoutUseCase.
          case 1: // com.elnevia.mixpaneldelegate.MixpanelDelegate 
          return (T) ApplicationModule_ProvideMixpanelDelegateFactory.provideMixpanelDelegate(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.analyticsEvents()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext()));

          case 2: // com.elnevia.sdkwrapper.interfaces.DefaultsProvider 
          return (T) ApplicationModule_ProvideDefaultsProviderFactory.provideDefaultsProvider(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext()));

          // Needs id 4, which in turn needs ids 5 and 6, so the first ClipboardUtils triggers all
          // three.
          case 3: // com.elnevia.android.utils.ClipboardUtils 
          return (T) ApplicationModule_ProvideClipboardUtilsFactory.provideClipboardUtils(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext()), appComponentImpl.provideClipboardTextProvider.get());

          // Reads the Realm location service along with the cached SDK and settings interfaces.
          case 4: // com.elnevia.android.ui.map.ClipboardTextProvider 
          return (T) ApplicationModule_ProvideClipboardTextProviderFactory.provideClipboardTextProvider(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.realmService()), appComponentImpl.provideSdkInterfaceProvider.get(), appComponentImpl.provideSettingsModuleInterfaceProvider.get());

          // Needs only the module, which makes it a leaf that any dependent can create without
          // further lookups.
          case 5: // com.elnevia.sdkwrapper.interfaces.SdkInterface 
          return (T) ApplicationModule_ProvideSdkInterfaceFactory.provideSdkInterface(appComponentImpl.applicationModule);

          case 6: // com.elnevia.android.ui.settingsmodule.SettingsModuleInterface 
          return (T) ApplicationModule_ProvideSettingsModuleInterfaceFactory.provideSettingsModuleInterface(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext()));

          // Reuses the cached SdkInterface rather than building a second one.
          case 7: // com.elnevia.android.utils.NearestLocationProvider 
          return (T) ApplicationModule_ProvideNearestLocationProviderFactory.provideNearestLocationProvider(appComponentImpl.applicationModule, appComponentImpl.provideSdkInterfaceProvider.get());

          case 8: // com.elnevia.android.systemconfig.network.NetworkStatusTracker 
          return (T) ApplicationModule_ProvideNetworkStatusTrackerFactory.provideNetworkStatusTracker(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext()));

          case 9: // com.elnevia.android.ui.map.handlers.LocationTypeProvider 
          return (T) ApplicationModule_ProvideLocationTypeProviderFactory.provideLocationTypeProvider(appComponentImpl.applicationModule);

          case 10: // com.elnevia.android.ui.map.manager.ShortcutsFlowManager 
          return (T) ApplicationModule_ProvideShortcutsFlowManagerFactory.provideShortcutsFlowManager(appComponentImpl.applicationModule);

          case 11: // com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter 
          return (T) ApplicationModule_ProvideDeepLinkAddressPresenterFactory.provideDeepLinkAddressPresenter(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appPrefsManager()));

          // Twelve arguments in all. The saver and limit use case are uncached, but because this
          // case runs once per component, the presenter keeps exactly one of each.
          case 12: // com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter 
          return (T) ApplicationModule_ProvideSavedLocationsAndListsPresenterFactory.provideSavedLocationsAndListsPresenter(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.realmService()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.requestRealmService()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.listRequestService()), appComponentImpl.provideLocationsSyncHelperProvider.get(), appComponentImpl.provideOfflineSyncManagerProvider.get(), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appPrefsManager()), appComponentImpl.localAddressSaver(), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.defaultApi()), appComponentImpl.checkSavedLocationExceedLimitUseCase());

          // Needs only core values, so it never cascades into other cached bindings.
          case 13: // com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper 
          return (T) ApplicationModule_ProvideLocationsSyncHelperFactory.provideLocationsSyncHelper(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.realmService()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.defaultApi()));

          // The LocationRepository passed here is fetched once and kept by the cached manager;
          // later locationRepository() calls elsewhere do not change it.
          case 14: // com.elnevia.android.offlinesync.OfflineSyncManager 
          return (T) OfflineSyncModule_ProvideOfflineSyncManagerFactory.provideOfflineSyncManager(appComponentImpl.offlineSyncModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.realmService()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.listRequestService()), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.userManager()), appComponentImpl.provideObservableRequestBuilderProvider.get(), appComponentImpl.locationRepository(), Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext()));

          // Needs the cached session manager, so the first request builder may also create ids 0
          // and 1.
          case 15: // com.elnevia.android.offlinesync.ObservableRequestBuilder 
          return (T) OfflineSyncModule_ProvideObservableRequestBuilderFactory.provideObservableRequestBuilder(appComponentImpl.offlineSyncModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.defaultApi()), appComponentImpl.provideSessionManagerProvider.get());

          // Needs only the app context.
          case 16: // com.elnevia.android.utils.CountriesProvider 
          return (T) ApplicationModule_ProvideCountriesProviderFactory.provideCountriesProvider(appComponentImpl.applicationModule, Preconditions.checkNotNullFromComponent(appComponentImpl.coreSubComponent.appContext()));

          // Reached only if an id with no case is constructed; the AssertionError carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
