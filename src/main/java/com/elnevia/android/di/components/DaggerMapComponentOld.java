/*
 * Builds the object graph for one MapFragment and fills that fragment's injected fields. The
 * builder takes a parent AppSubComponent and the fragment. The constructor then wires about fifty
 * providers in dependency order: adapters that forward to the parent, MapModule provisions
 * memoized per component, and plain factories that construct a new object on each request.
 * MapViewModel and MapViewModelNew are reached through a class-keyed provider map that is handed
 * to a ViewModelFactory. inject must run after build, and it pulls the factory and other members
 * from these providers or straight from the parent.
 */
package com.elnevia.android.di.components;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.di.factory.ViewModelFactory_Factory;
import com.elnevia.android.di.modules.fragment.MapModule;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideActionPanelListInfoProviderFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideAddressDetailsUtilsFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideCurrentLocationHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideHistoryPresenterFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideLanguagesPresenterFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapAccessibilityHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapAnalyticsHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapPinAccessibilityHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMarkersHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideNotificationsRepositoryFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvidePinImageProviderFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvidePinMarkerDrawerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvidePinStateProviderFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideSavedLocationsAndListsPresenterFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideW3wDefaultSharedPreferencesFactory;
import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.ui.main.banners.GpsAccuracyDelegateImpl;
import com.elnevia.android.ui.main.banners.GpsAccuracyDelegateImpl_Factory;
import com.elnevia.android.ui.map.ActionPanelWidthComputer;
import com.elnevia.android.ui.map.MapAccessibilityHandler;
import com.elnevia.android.ui.map.MapFragment;
import com.elnevia.android.ui.map.MapFragment_MembersInjector;
import com.elnevia.android.ui.map.MapPinAccessibilityHandler;
import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.SelectedCellProvider;
import com.elnevia.android.ui.map.SelectedCellProvider_Factory;
import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.android.ui.map.handlers.CurrentLocationHandler;
import com.elnevia.android.ui.map.handlers.DragToSelectLocationHandler_Factory;
import com.elnevia.android.ui.map.handlers.LocalAddressSaver;
import com.elnevia.android.ui.map.handlers.LocalAddressSaver_Factory;
import com.elnevia.android.ui.map.handlers.LocationTypeProvider;
import com.elnevia.android.ui.map.handlers.MarkersHandler;
import com.elnevia.android.ui.map.viewmodel.MapViewModel;
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew;
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew_Factory;
import com.elnevia.android.ui.map.viewmodel.MapViewModel_Factory;
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter;
import com.elnevia.android.ui.onboarding.OnboardingHandler;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability;
import com.elnevia.android.utils.ActionPanelListInfoProvider;
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.android.utils.IW3wDefaultSharedPreferences;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.NearestLocationProvider;
import com.elnevia.android.utils.PinImageProvider;
import com.elnevia.android.utils.PinImageProviderImpl;
import com.elnevia.android.utils.PinImageProviderImpl_Factory;
import com.elnevia.android.utils.SystemVolumeProvider_Factory;
import com.elnevia.android.utils.ui.W3wDefaultSharedPreferences;
import com.elnevia.android.utils.ui.W3wDefaultSharedPreferences_Factory;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.networkmodule.NotificationsApiInterface;
import com.elnevia.pinhandler.api.PinMarkerDrawer;
import com.elnevia.pinhandler.api.PinStateProvider;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.realmmodule.notifications.NotificationsRealmService;
import com.elnevia.realmmodule.pending.PendingDataRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Raw casts are needed where the two view-model providers are put into a map typed with
 * Provider<ViewModel>. These suppressions silence the resulting warnings for the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMapComponentOld implements MapComponentOld {
  private final DaggerMapComponentOld mapComponentOld = this;

  // Every provider field is assigned once in initialize and never reassigned. A field read there
  // before its own assignment would hand null to the factory that captures it.
  private Provider<AnalyticsEvents> analyticsEventsProvider;

  private Provider<SdkInterface> sdkInterfaceProvider;

  private Provider<Context> appContextProvider;

  private Provider<AppPrefsManager> appPrefsManagerProvider;

  private Provider<PinStateProvider> providePinStateProvider;

  private Provider<PinMarkerDrawer> providePinMarkerDrawerProvider;

  // Unscoped, so each get builds a new PinImageProviderImpl from the app context; it is consumed
  // only by the memoized providePinImageProvider.
  private Provider<PinImageProviderImpl> pinImageProviderImplProvider;

  private Provider<PinImageProvider> providePinImageProvider;

  private Provider<MapPinAccessibilityHandler> provideMapPinAccessibilityHandlerProvider;

  private Provider<MarkersHandler> provideMarkersHandlerProvider;

  private Provider<MapAnalyticsHandler> provideMapAnalyticsHandlerProvider;

  private Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider;

  private Provider<PendingDataRealmService> dataPendingRealmServiceProvider;

  private Provider<LocationRealmService> realmServiceProvider;

  private Provider<LocationsListsRealmService> locationListRealmServiceProvider;

  private Provider<RequestRealmService> requestRealmServiceProvider;

  private Provider<ListsRequestRealmService> listRequestServiceProvider;

  private Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider;

  private Provider<OfflineSyncManager> offlineSyncManagerProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<LocationTypeProvider> locationTypeProvider;

  private Provider<LocalAddressSaver> localAddressSaverProvider;

  private Provider<ApiInterface> defaultApiProvider;

  private Provider<SavedLocationsAndListsPresenter> provideSavedLocationsAndListsPresenterProvider;

  private Provider<DefaultsProvider> defaultsProvider;

  private Provider<NearestLocationProvider> nearestLocationProvider;

  private Provider<ClipboardUtils> clipboardUtilsProvider;

  private Provider<CurrentLocationHandler> provideCurrentLocationHandlerProvider;

  private Provider<LanguagesPresenter> provideLanguagesPresenterProvider;

  private Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<SettingsModuleInterface> settingsModuleInterfaceProvider;

  private Provider<HistoryPresenter> provideHistoryPresenterProvider;

  private Provider<OnboardingHandler> onboardingHandlerProvider;

  private Provider<NotificationsRealmService> notificationsRealmServiceProvider;

  private Provider<NotificationsApiInterface> notificationsApiProvider;

  // Same type as notificationsApiProvider but forwards to the parent's authApi(). The two are told
  // apart only by field and argument position in the notifications repository factory, so swapping
  // them still compiles.
  private Provider<NotificationsApiInterface> authApiProvider;

  private Provider<NotificationsRepository> provideNotificationsRepositoryProvider;

  private Provider<AddressDetailsUtils> provideAddressDetailsUtilsProvider;

  private Provider<GpsAccuracyDelegateImpl> gpsAccuracyDelegateImplProvider;

  private Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  // Unscoped, so MapViewModel and MapViewModelNew each get their own SelectedCellProvider, though
  // both are built over the same memoized MarkersHandler.
  private Provider<SelectedCellProvider> selectedCellProvider;

  // Unscoped factory: each get constructs a new MapViewModel from the 25 providers passed in
  // initialize.
  private Provider<MapViewModel> mapViewModelProvider;

  private Provider<IW3wDefaultSharedPreferences> provideW3wDefaultSharedPreferencesProvider;

  private Provider<W3wDefaultSharedPreferences> w3wDefaultSharedPreferencesProvider;

  private Provider<MapState> mapStateProvider;

  private Provider<PhotosFlowManager> photosFlowManagerProvider;

  private Provider<MapViewModelNew> mapViewModelNewProvider;

  // Class-keyed map whose values stay lazy providers, so a view model is constructed only when the
  // factory asks for that class.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // SingleCheck memoizes without locking, so concurrent first calls could each build a
  // ViewModelFactory. After that, one instance is reused for every injection from this component.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<MapAccessibilityHandler> provideMapAccessibilityHandlerProvider;

  private Provider<ActionPanelListInfoProvider> provideActionPanelListInfoProvider;

  // Stores the parent for the direct lookups in injectMapFragment, then wires the providers. Only
  // provider objects are created here; no dependency is built until some get call.
  private DaggerMapComponentOld(MapModule mapModuleParam, AppSubComponent appSubComponentParam,
      MapFragment mapFragmentParam) {
    this.appSubComponent = appSubComponentParam;
    initialize(mapModuleParam, appSubComponentParam, mapFragmentParam);

  }

  // Callers set the fragment with seedInstance and the parent with plus, then call build.
  public static MapComponentOld.Builder builder() {
    return new DaggerMapComponentOld.Builder();
  }

  // Order matters because each create call captures the provider fields it is given at that
  // moment, so a dependency must be assigned on an earlier line. For example,
  // provideMarkersHandlerProvider reads the pin state, pin marker drawer, pin image, SDK and map
  // pin accessibility providers, all set above it. DoubleCheck wrappers memoize per component with
  // locking; bare factories build a new object on each get.
  private void initialize(final MapModule mapModuleParam, final AppSubComponent appSubComponentParam,
      final MapFragment mapFragmentParam) {
    this.analyticsEventsProvider = new AppSubComponentAnalyticsEvents(appSubComponentParam);
    this.sdkInterfaceProvider = new AppSubComponentSdkInterface(appSubComponentParam);
    // Memoized, so one map analytics handler is shared by GpsAccuracyDelegateImpl and both view
    // models.
    this.provideMapAnalyticsHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapAnalyticsHandlerFactory.create(mapModuleParam, analyticsEventsProvider, sdkInterfaceProvider));
    this.appPrefsManagerProvider = new AppSubComponentAppPrefsManager(appSubComponentParam);
    this.providePinStateProvider = DoubleCheck.provider(MapModule_ProvidePinStateProviderFactory.create(mapModuleParam, appPrefsManagerProvider));
    this.appContextProvider = new AppSubComponentAppContext(appSubComponentParam);
    // appContextProvider must already be set on the line above, because this factory captures it
    // together with the pin state provider.
    this.providePinMarkerDrawerProvider = DoubleCheck.provider(MapModule_ProvidePinMarkerDrawerFactory.create(mapModuleParam, appContextProvider, providePinStateProvider));
    this.pinImageProviderImplProvider = PinImageProviderImpl_Factory.create(appContextProvider);
    // The module method takes the concrete PinImageProviderImpl provider and exposes it as the
    // PinImageProvider interface; DoubleCheck keeps one instance per component.
    this.providePinImageProvider = DoubleCheck.provider(MapModule_ProvidePinImageProviderFactory.create(mapModuleParam, pinImageProviderImplProvider));
    this.provideMapPinAccessibilityHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapPinAccessibilityHandlerFactory.create(mapModuleParam, appContextProvider));
    this.provideMarkersHandlerProvider = DoubleCheck.provider(MapModule_ProvideMarkersHandlerFactory.create(mapModuleParam, providePinStateProvider, providePinMarkerDrawerProvider, providePinImageProvider, sdkInterfaceProvider, provideMapPinAccessibilityHandlerProvider));
    this.voiceSearchAvailabilityProvider = new AppSubComponentVoiceSearchAvailability(appSubComponentParam);
    this.dataPendingRealmServiceProvider = new AppSubComponentDataPendingRealmService(appSubComponentParam);
    this.realmServiceProvider = new AppSubComponentRealmService(appSubComponentParam);
    this.locationListRealmServiceProvider = new AppSubComponentLocationListRealmService(appSubComponentParam);
    this.requestRealmServiceProvider = new AppSubComponentRequestRealmService(appSubComponentParam);
    this.listRequestServiceProvider = new AppSubComponentListRequestService(appSubComponentParam);
    this.listsAndLocationsSyncHelperProvider = new AppSubComponentListsAndLocationsSyncHelper(appSubComponentParam);
    this.offlineSyncManagerProvider = new AppSubComponentOfflineSyncManager(appSubComponentParam);
    this.userManagerProvider = new AppSubComponentUserManager(appSubComponentParam);
    this.locationTypeProvider = new AppSubComponentLocationTypeProvider(appSubComponentParam);
    // Unscoped: each get builds a new LocalAddressSaver from the location, request and
    // list-request realm services, the location type provider and the SDK.
    this.localAddressSaverProvider = LocalAddressSaver_Factory.create(realmServiceProvider, requestRealmServiceProvider, locationTypeProvider, listRequestServiceProvider, sdkInterfaceProvider);
    this.defaultApiProvider = new AppSubComponentDefaultApi(appSubComponentParam);
    // Memoized per component, so MapViewModel and MapViewModelNew share the same saved-locations
    // presenter instance.
    this.provideSavedLocationsAndListsPresenterProvider = DoubleCheck.provider(MapModule_ProvideSavedLocationsAndListsPresenterFactory.create(mapModuleParam, realmServiceProvider, requestRealmServiceProvider, locationListRealmServiceProvider, listRequestServiceProvider, listsAndLocationsSyncHelperProvider, offlineSyncManagerProvider, userManagerProvider, appPrefsManagerProvider, localAddressSaverProvider, defaultApiProvider));
    this.defaultsProvider = new AppSubComponentDefaultsProvider(appSubComponentParam);
    this.nearestLocationProvider = new AppSubComponentNearestLocationProvider(appSubComponentParam);
    this.clipboardUtilsProvider = new AppSubComponentClipboardUtils(appSubComponentParam);
    // These two provisions take no dependencies beyond the module itself.
    this.provideCurrentLocationHandlerProvider = DoubleCheck.provider(MapModule_ProvideCurrentLocationHandlerFactory.create(mapModuleParam));
    this.provideLanguagesPresenterProvider = DoubleCheck.provider(MapModule_ProvideLanguagesPresenterFactory.create(mapModuleParam));
    this.deepLinkAddressPresenterProvider = new AppSubComponentDeepLinkAddressPresenter(appSubComponentParam);
    this.sessionManagerProvider = new AppSubComponentSessionManager(appSubComponentParam);
    this.settingsModuleInterfaceProvider = new AppSubComponentSettingsModuleInterface(appSubComponentParam);
    this.provideHistoryPresenterProvider = DoubleCheck.provider(MapModule_ProvideHistoryPresenterFactory.create(mapModuleParam, userManagerProvider, sessionManagerProvider, defaultApiProvider, sdkInterfaceProvider, settingsModuleInterfaceProvider, realmServiceProvider));
    this.onboardingHandlerProvider = new AppSubComponentOnboardingHandler(appSubComponentParam);
    this.notificationsRealmServiceProvider = new AppSubComponentNotificationsRealmService(appSubComponentParam);
    this.notificationsApiProvider = new AppSubComponentNotificationsApi(appSubComponentParam);
    this.authApiProvider = new AppSubComponentAuthApi(appSubComponentParam);
    // Argument order is notifications realm, notifications API, auth API, then prefs. Both APIs
    // share a type, so only their position distinguishes them.
    this.provideNotificationsRepositoryProvider = DoubleCheck.provider(MapModule_ProvideNotificationsRepositoryFactory.create(mapModuleParam, notificationsRealmServiceProvider, notificationsApiProvider, authApiProvider, appPrefsManagerProvider));
    this.provideAddressDetailsUtilsProvider = DoubleCheck.provider(MapModule_ProvideAddressDetailsUtilsFactory.create(mapModuleParam, appContextProvider));
    this.gpsAccuracyDelegateImplProvider = GpsAccuracyDelegateImpl_Factory.create(appPrefsManagerProvider, provideMapAnalyticsHandlerProvider);
    this.networkStatusTrackerProvider = new AppSubComponentNetworkStatusTracker(appSubComponentParam);
    this.selectedCellProvider = SelectedCellProvider_Factory.create(sdkInterfaceProvider, provideMarkersHandlerProvider);
    // MapViewModel takes 25 providers. SystemVolumeProvider_Factory.create() is passed inline
    // because it has no dependencies, and it is not held in a field.
    this.mapViewModelProvider = MapViewModel_Factory.create(provideMapAnalyticsHandlerProvider, sdkInterfaceProvider, provideMarkersHandlerProvider, voiceSearchAvailabilityProvider, dataPendingRealmServiceProvider, realmServiceProvider, locationListRealmServiceProvider, provideSavedLocationsAndListsPresenterProvider, defaultsProvider, nearestLocationProvider, clipboardUtilsProvider, provideCurrentLocationHandlerProvider, provideLanguagesPresenterProvider, deepLinkAddressPresenterProvider, userManagerProvider, provideHistoryPresenterProvider, appPrefsManagerProvider, onboardingHandlerProvider, provideNotificationsRepositoryProvider, provideAddressDetailsUtilsProvider, gpsAccuracyDelegateImplProvider, networkStatusTrackerProvider, defaultApiProvider, SystemVolumeProvider_Factory.create(), selectedCellProvider);
    this.w3wDefaultSharedPreferencesProvider = W3wDefaultSharedPreferences_Factory.create(appContextProvider);
    // The concrete preferences factory is exposed as IW3wDefaultSharedPreferences and memoized;
    // only MapViewModelNew receives it.
    this.provideW3wDefaultSharedPreferencesProvider = DoubleCheck.provider(MapModule_ProvideW3wDefaultSharedPreferencesFactory.create(mapModuleParam, w3wDefaultSharedPreferencesProvider));
    this.mapStateProvider = new AppSubComponentMapState(appSubComponentParam);
    this.photosFlowManagerProvider = new AppSubComponentPhotosFlowManager(appSubComponentParam);
    // MapViewModelNew takes 16 providers. DragToSelectLocationHandler_Factory.create() is created
    // inline with no dependencies, and MapState and PhotosFlowManager come only from the parent.
    this.mapViewModelNewProvider = MapViewModelNew_Factory.create(provideMapAnalyticsHandlerProvider, sdkInterfaceProvider, provideMarkersHandlerProvider, provideSavedLocationsAndListsPresenterProvider, provideCurrentLocationHandlerProvider, deepLinkAddressPresenterProvider, defaultsProvider, provideW3wDefaultSharedPreferencesProvider, onboardingHandlerProvider, nearestLocationProvider, networkStatusTrackerProvider, appPrefsManagerProvider, selectedCellProvider, DragToSelectLocationHandler_Factory.create(), mapStateProvider, photosFlowManagerProvider);
    // builder(2) presizes the map for the two entries put here. Each raw (Provider) cast widens a
    // specific view-model provider to Provider<ViewModel> so it fits the map's value type.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(MapViewModel.class, (Provider) mapViewModelProvider).put(MapViewModelNew.class, (Provider) mapViewModelNewProvider).build();
    this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // These two are used only by injectMapFragment, not by either view model.
    this.provideMapAccessibilityHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapAccessibilityHandlerFactory.create(mapModuleParam, appContextProvider));
    this.provideActionPanelListInfoProvider = DoubleCheck.provider(MapModule_ProvideActionPanelListInfoProviderFactory.create(mapModuleParam));
  }

  @Override
  public void inject(MapFragment mapFragment) {
    // The injected fragment returned by the helper is discarded; the caller already holds it.
    injectMapFragment(mapFragment);
  }

  // The view-model factory and the two MapModule values come from this component's memoized
  // providers, so repeated injections receive the same instances. The user manager, shortcuts flow
  // manager, prefs manager, animations utils and location service are fetched straight from the
  // parent on each call, and a null result raises NullPointerException.
  private MapFragment injectMapFragment(MapFragment instance) {
    MapFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MapFragment_MembersInjector.injectUserManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.userManager()));
    MapFragment_MembersInjector.injectShortcutsFlowManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.shortcutsFlowManager()));
    MapFragment_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
    MapFragment_MembersInjector.injectMapAccessibilityHandler(instance, provideMapAccessibilityHandlerProvider.get());
    MapFragment_MembersInjector.injectActionPanelListInfoProvider(instance, provideActionPanelListInfoProvider.get());
    MapFragment_MembersInjector.injectAnimationsUtils(instance, Preconditions.checkNotNullFromComponent(appSubComponent.animationsUtils()));
    // A fresh ActionPanelWidthComputer is built for each injection with its no-argument
    // constructor, not through a provider.
    MapFragment_MembersInjector.injectActionPanelWidthComputer(instance, new ActionPanelWidthComputer());
    // Comes from appSubComponent.realmService(), the same parent method that realmServiceProvider
    // forwards to.
    MapFragment_MembersInjector.injectLocationService(instance, Preconditions.checkNotNullFromComponent(appSubComponent.realmService()));
    return instance;
  }

  // Parent component, assigned in the constructor before initialize runs and read by
  // injectMapFragment. The provider adapters hold their own reference to it.
  private final AppSubComponent appSubComponent;

  // Collects the two required inputs; build fails unless both were given.
  private static final class Builder extends MapComponentOld.Builder {
    private AppSubComponent appSubComponent;

    private MapFragment seedInstance;

    @Override
    public void seedInstance(MapFragment instance) {
      // checkNotNull rejects a null fragment here, when it is set, with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public DaggerMapComponentOld.Builder plus(AppSubComponent mapComponentParam) {
      this.appSubComponent = Preconditions.checkNotNull(mapComponentParam);
      return this;
    }

    @Override
    public MapComponentOld build() {
      // checkBuilderRequirement throws IllegalStateException if either input was never set. Each
      // build makes a new MapModule and component, so memoized instances are never shared between
      // builds.
      Preconditions.checkBuilderRequirement(seedInstance, MapFragment.class);
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      return new DaggerMapComponentOld(new MapModule(), appSubComponent, seedInstance);
    }
  }

  // Each adapter like this forwards get to a parent component method on every call with no
  // caching, and checkNotNullFromComponent turns a null return into NullPointerException.
  // PhotosFlowManager feeds only MapViewModelNew.
  private static final class AppSubComponentPhotosFlowManager implements Provider<PhotosFlowManager> {
    private final AppSubComponent appSubComponent;

    AppSubComponentPhotosFlowManager(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public PhotosFlowManager get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.photosFlowManager());
    }
  }

  // MapState feeds only MapViewModelNew.
  private static final class AppSubComponentMapState implements Provider<MapState> {
    private final AppSubComponent appSubComponent;

    AppSubComponentMapState(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public MapState get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.mapState());
    }
  }

  // NetworkStatusTracker feeds both view models.
  private static final class AppSubComponentNetworkStatusTracker implements Provider<NetworkStatusTracker> {
    private final AppSubComponent appSubComponent;

    AppSubComponentNetworkStatusTracker(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public NetworkStatusTracker get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.networkStatusTracker());
    }
  }

  // Forwards to authApi(), which becomes the third argument of the notifications repository
  // provision.
  private static final class AppSubComponentAuthApi implements Provider<NotificationsApiInterface> {
    private final AppSubComponent appSubComponent;

    AppSubComponentAuthApi(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public NotificationsApiInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.authApi());
    }
  }

  // Forwards to notificationsApi(), which becomes the second argument of the notifications
  // repository provision.
  private static final class AppSubComponentNotificationsApi implements Provider<NotificationsApiInterface> {
    private final AppSubComponent appSubComponent;

    AppSubComponentNotificationsApi(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public NotificationsApiInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.notificationsApi());
    }
  }

  // Notifications realm service feeds only the notifications repository provision.
  private static final class AppSubComponentNotificationsRealmService implements Provider<NotificationsRealmService> {
    private final AppSubComponent appSubComponent;

    AppSubComponentNotificationsRealmService(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public NotificationsRealmService get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.notificationsRealmService());
    }
  }

  // OnboardingHandler feeds both view models. It is fetched from the parent on each get because no
  // DoubleCheck wraps this adapter.
  private static final class AppSubComponentOnboardingHandler implements Provider<OnboardingHandler> {
    private final AppSubComponent appSubComponent;

    AppSubComponentOnboardingHandler(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public OnboardingHandler get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.onboardingHandler());
    }
  }

  // Settings module interface feeds only the history presenter provision.
  private static final class AppSubComponentSettingsModuleInterface implements Provider<SettingsModuleInterface> {
    private final AppSubComponent appSubComponent;

    AppSubComponentSettingsModuleInterface(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public SettingsModuleInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.settingsModuleInterface());
    }
  }

  // SessionManager feeds only the history presenter provision.
  private static final class AppSubComponentSessionManager implements Provider<SessionManager> {
    private final AppSubComponent appSubComponent;

    AppSubComponentSessionManager(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public SessionManager get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.sessionManager());
    }
  }

  // DeepLinkAddressPresenter feeds both view models and is fetched from the parent on each get.
  private static final class AppSubComponentDeepLinkAddressPresenter implements Provider<DeepLinkAddressPresenter> {
    private final AppSubComponent appSubComponent;

    AppSubComponentDeepLinkAddressPresenter(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public DeepLinkAddressPresenter get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.deepLinkAddressPresenter());
    }
  }

  // ClipboardUtils feeds only MapViewModel.
  private static final class AppSubComponentClipboardUtils implements Provider<ClipboardUtils> {
    private final AppSubComponent appSubComponent;

    AppSubComponentClipboardUtils(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public ClipboardUtils get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.clipboardUtils());
    }
  }

  // NearestLocationProvider feeds both view models.
  private static final class AppSubComponentNearestLocationProvider implements Provider<NearestLocationProvider> {
    private final AppSubComponent appSubComponent;

    AppSubComponentNearestLocationProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public NearestLocationProvider get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.nearestLocationProvider());
    }
  }

  // DefaultsProvider feeds both view models.
  private static final class AppSubComponentDefaultsProvider implements Provider<DefaultsProvider> {
    private final AppSubComponent appSubComponent;

    AppSubComponentDefaultsProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public DefaultsProvider get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.defaultsProvider());
    }
  }

  // Default API feeds the saved-locations presenter, the history presenter and MapViewModel.
  private static final class AppSubComponentDefaultApi implements Provider<ApiInterface> {
    private final AppSubComponent appSubComponent;

    AppSubComponentDefaultApi(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public ApiInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi());
    }
  }

  // LocationTypeProvider feeds only the LocalAddressSaver factory.
  private static final class AppSubComponentLocationTypeProvider implements Provider<LocationTypeProvider> {
    private final AppSubComponent appSubComponent;

    AppSubComponentLocationTypeProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public LocationTypeProvider get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.locationTypeProvider());
    }
  }

  // Feeds the saved-locations presenter, the history presenter and MapViewModel. injectMapFragment
  // calls the parent's userManager() directly rather than through this adapter.
  private static final class AppSubComponentUserManager implements Provider<UserManager> {
    private final AppSubComponent appSubComponent;

    AppSubComponentUserManager(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.userManager());
    }
  }

  // OfflineSyncManager feeds only the saved-locations presenter provision.
  private static final class AppSubComponentOfflineSyncManager implements Provider<OfflineSyncManager> {
    private final AppSubComponent appSubComponent;

    AppSubComponentOfflineSyncManager(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public OfflineSyncManager get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.offlineSyncManager());
    }
  }

  // The lists-and-locations sync helper feeds only the saved-locations presenter provision.
  private static final class AppSubComponentListsAndLocationsSyncHelper implements Provider<ListsAndLocationsSyncHelper> {
    private final AppSubComponent appSubComponent;

    AppSubComponentListsAndLocationsSyncHelper(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public ListsAndLocationsSyncHelper get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.listsAndLocationsSyncHelper());
    }
  }

  // List request service feeds both LocalAddressSaver and the saved-locations presenter.
  private static final class AppSubComponentListRequestService implements Provider<ListsRequestRealmService> {
    private final AppSubComponent appSubComponent;

    AppSubComponentListRequestService(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public ListsRequestRealmService get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.listRequestService());
    }
  }

  // Request realm service feeds both LocalAddressSaver and the saved-locations presenter.
  private static final class AppSubComponentRequestRealmService implements Provider<RequestRealmService> {
    private final AppSubComponent appSubComponent;

    AppSubComponentRequestRealmService(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public RequestRealmService get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.requestRealmService());
    }
  }

  // Locations-lists realm service feeds the saved-locations presenter and MapViewModel.
  private static final class AppSubComponentLocationListRealmService implements Provider<LocationsListsRealmService> {
    private final AppSubComponent appSubComponent;

    AppSubComponentLocationListRealmService(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public LocationsListsRealmService get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.locationListRealmService());
    }
  }

  // Location realm service feeds LocalAddressSaver, the saved-locations presenter, the history
  // presenter and MapViewModel.
  private static final class AppSubComponentRealmService implements Provider<LocationRealmService> {
    private final AppSubComponent appSubComponent;

    AppSubComponentRealmService(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public LocationRealmService get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.realmService());
    }
  }

  // Pending data realm service feeds only MapViewModel.
  private static final class AppSubComponentDataPendingRealmService implements Provider<PendingDataRealmService> {
    private final AppSubComponent appSubComponent;

    AppSubComponentDataPendingRealmService(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public PendingDataRealmService get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.dataPendingRealmService());
    }
  }

  // VoiceSearchAvailability feeds only MapViewModel.
  private static final class AppSubComponentVoiceSearchAvailability implements Provider<VoiceSearchAvailability> {
    private final AppSubComponent appSubComponent;

    AppSubComponentVoiceSearchAvailability(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public VoiceSearchAvailability get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.voiceSearchAvailability());
    }
  }

  // App context feeds the pin marker drawer, PinImageProviderImpl, both accessibility handlers,
  // address details utils and the w3w preferences.
  private static final class AppSubComponentAppContext implements Provider<Context> {
    private final AppSubComponent appSubComponent;

    AppSubComponentAppContext(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.appContext());
    }
  }

  // AppPrefsManager feeds the pin state provider, saved-locations presenter, notifications
  // repository, GpsAccuracyDelegateImpl and both view models.
  private static final class AppSubComponentAppPrefsManager implements Provider<AppPrefsManager> {
    private final AppSubComponent appSubComponent;

    AppSubComponentAppPrefsManager(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public AppPrefsManager get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager());
    }
  }

  // SdkInterface feeds the map analytics and markers handlers, LocalAddressSaver, the history
  // presenter, SelectedCellProvider and both view models.
  private static final class AppSubComponentSdkInterface implements Provider<SdkInterface> {
    private final AppSubComponent appSubComponent;

    AppSubComponentSdkInterface(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public SdkInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.sdkInterface());
    }
  }

  // AnalyticsEvents feeds only the map analytics handler provision, which memoizes the result.
  private static final class AppSubComponentAnalyticsEvents implements Provider<AnalyticsEvents> {
    private final AppSubComponent appSubComponent;

    AppSubComponentAnalyticsEvents(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public AnalyticsEvents get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.analyticsEvents());
    }
  }
}
