/*
 * Builds the dependency graph for a MapFragment with Dagger and fills that fragment's injected
 * fields. A caller gets a builder, passes the fragment through seedInstance and the parent
 * AppSubComponent through plus, then calls build. build creates a fresh MapModule and one
 * MapComponentImpl, whose constructor wires every Provider once, in dependency order. Some
 * providers are module bindings cached for the life of the component; others are small adapters
 * that fetch shared objects from the parent on each call. A later call to inject reads five values
 * from those providers or from the parent and writes them into the fragment, so no bound object is
 * requested before inject runs.
 */
package com.elnevia.android.di.components;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.di.factory.ViewModelFactory_Factory;
import com.elnevia.android.di.modules.fragment.MapModule;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideCurrentLocationHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapAccessibilityHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapAnalyticsHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapPinAccessibilityHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMarkersHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvidePinImageProviderFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvidePinMarkerDrawerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvidePinStateProviderFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideSavedLocationsAndListsPresenterFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideW3wDefaultSharedPreferencesFactory;
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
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
import com.elnevia.android.ui.map.viewmodel.MapViewModel_Factory;
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter;
import com.elnevia.android.ui.onboarding.OnboardingHandler;
import com.elnevia.android.utils.IW3wDefaultSharedPreferences;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.NearestLocationProvider;
import com.elnevia.android.utils.PinImageProvider;
import com.elnevia.android.utils.PinImageProviderImpl;
import com.elnevia.android.utils.PinImageProviderImpl_Factory;
import com.elnevia.android.utils.ui.W3wDefaultSharedPreferences;
import com.elnevia.android.utils.ui.W3wDefaultSharedPreferences_Factory;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.pinhandler.api.PinMarkerDrawer;
import com.elnevia.pinhandler.api.PinStateProvider;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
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
 * The private constructor blocks instantiation, so builder() is the only way to reach the
 * component implementation.
 */
public final class DaggerMapComponent {
  private DaggerMapComponent() {}

  /**
   * Returns a new, empty Builder on every call, so builders are never shared between fragments;
   * the caller must set both the fragment and the parent before build.
   */
  public static MapComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two required inputs. Neither setter checks the other, so they may be called in
   * any order, but build fails if either is still unset.
   */
  private static final class Builder extends MapComponent.Builder {
    private MapFragment seedInstance;

    private AppSubComponent appSubComponent;

    @Override
    public void seedInstance(MapFragment instance) {
      // A null fragment is rejected here with a NullPointerException rather than later inside
      // build.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public Builder plus(AppSubComponent componentSubComponent) {
      // Returns this builder so calls can be chained. A null parent throws at once, and calling
      // plus again replaces the stored parent.
      this.appSubComponent = Preconditions.checkNotNull(componentSubComponent);
      return this;
    }

    @Override
    public MapComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type, so
      // forgetting seedInstance or plus fails at build time instead of producing a half-wired
      // component.
      Preconditions.checkBuilderRequirement(seedInstance, MapFragment.class);
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      // A new MapModule is created on each build, so every component gets its own module and,
      // through the DoubleCheck wrappers, its own cached module objects; two builds yield two
      // independent graphs.
      return new MapComponentImpl(new MapModule(), appSubComponent, seedInstance);
    }
  }

  /**
   * Holds one Provider per binding. initialize assigns each field once and afterwards they are
   * only read; the cached ones keep their single instance for as long as this component lives.
   */
  private static final class MapComponentImpl implements MapComponent {
    private final MapComponentImpl mapComponentImpl = this;

    /**
     * Adapter onto the parent's application context. It is shared by the pin marker drawer, the
     * pin image provider, both accessibility handler bindings and the shared preferences factory.
     */
    private Provider<Context> appContextProvider;

    private Provider<AppPrefsManager> appPrefsManagerProvider;

    /**
     * Maps a ViewModel class to the provider that creates it. It holds exactly one entry, for
     * MapViewModel, and is the only input given to ViewModelFactory here.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Wrapped with SingleCheck, so the factory is cached after the first get but without the
     * locking DoubleCheck uses; concurrent first calls could create it more than once.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<MapAccessibilityHandler> provideMapAccessibilityHandlerProvider;

    private Provider<AnalyticsEvents> analyticsEventsProvider;

    private Provider<SdkInterface> sdkInterfaceProvider;

    private Provider<MapAnalyticsHandler> provideMapAnalyticsHandlerProvider;

    private Provider<SavedLocationsAndListsPresenter> provideSavedLocationsAndListsPresenterProvider;

    private Provider<MapPinAccessibilityHandler> provideMapPinAccessibilityHandlerProvider;

    /**
     * Cached with DoubleCheck, so SelectedCellProvider and MapViewModel receive the same markers
     * handler object within this component.
     */
    private Provider<MarkersHandler> provideMarkersHandlerProvider;

    /**
     * Not wrapped in a caching provider here, so whether each get returns a new saver depends on
     * LocalAddressSaver_Factory itself.
     */
    private Provider<LocalAddressSaver> localAddressSaverProvider;

    private Provider<CurrentLocationHandler> provideCurrentLocationHandlerProvider;

    private Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider;

    private Provider<IW3wDefaultSharedPreferences> provideW3wDefaultSharedPreferencesProvider;

    private Provider<DefaultsProvider> defaultsProvider;

    private Provider<W3wDefaultSharedPreferences> w3wDefaultSharedPreferencesProvider;

    private Provider<OnboardingHandler> onboardingHandlerProvider;

    private Provider<NearestLocationProvider> nearestLocationProvider;

    private Provider<NetworkStatusTracker> networkStatusTrackerProvider;

    private Provider<SelectedCellProvider> selectedCellProvider;

    private Provider<MapState> mapStateProvider;

    private Provider<PhotosFlowManager> photosFlowManagerProvider;

    /**
     * Left uncached here. It is reached only through the ViewModel map, so whether a MapViewModel
     * is reused depends on ViewModelFactory and whatever stores its result.
     */
    private Provider<MapViewModel> mapViewModelProvider;

    private Provider<PinStateProvider> providePinStateProvider;

    private Provider<PinMarkerDrawer> providePinMarkerDrawerProvider;

    private Provider<PinImageProviderImpl> pinImageProviderImplProvider;

    private Provider<PinImageProvider> providePinImageProvider;

    private Provider<LocationRealmService> realmServiceProvider;

    private Provider<RequestRealmService> requestRealmServiceProvider;

    private Provider<LocationsListsRealmService> locationListRealmServiceProvider;

    private Provider<ListsRequestRealmService> listRequestServiceProvider;

    private Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider;

    private Provider<OfflineSyncManager> offlineSyncManagerProvider;

    private Provider<UserManager> userManagerProvider;

    private Provider<LocationTypeProvider> locationTypeProvider;

    private Provider<ApiInterface> defaultApiProvider;

    /**
     * Kept for inject, which reads the preferences manager, animations utils and onboarding state
     * straight from the parent instead of through a provider field.
     */
    private final AppSubComponent appSubComponent;

    private MapComponentImpl(MapModule mapModuleParam, AppSubComponent appSubComponentParam,
        MapFragment mapFragmentParam) {
      this.appSubComponent = appSubComponentParam;
      // Every provider is built eagerly here, but each one only creates or fetches its object when
      // get is called.
      initialize(mapModuleParam, appSubComponentParam, mapFragmentParam);
    }

    /**
     * Order matters because each create call receives the current value of every field passed to
     * it. A provider must therefore be assigned before any line that uses it; moving the
     * appContextProvider assignment below the pin marker drawer line, for example, would hand that
     * factory null.
     */
    private void initialize(final MapModule mapModuleParam,
        final AppSubComponent appSubComponentParam, final MapFragment mapFragmentParam) {
      this.analyticsEventsProvider = new AnalyticsEventsProvider(appSubComponentParam);
      this.sdkInterfaceProvider = new SdkInterfaceProvider(appSubComponentParam);
      // The analytics handler depends on analytics events and the SDK interface, both fetched
      // lazily from the parent. DoubleCheck makes the handler a single instance per component.
      this.provideMapAnalyticsHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapAnalyticsHandlerFactory.create(mapModuleParam, analyticsEventsProvider, sdkInterfaceProvider));
      this.appPrefsManagerProvider = new AppPrefsManagerProvider(appSubComponentParam);
      // One PinStateProvider is shared by the marker drawer and the markers handler, because both
      // take this same cached provider.
      this.providePinStateProvider = DoubleCheck.provider(MapModule_ProvidePinStateProviderFactory.create(mapModuleParam, appPrefsManagerProvider));
      this.appContextProvider = new AppContextProvider(appSubComponentParam);
      this.providePinMarkerDrawerProvider = DoubleCheck.provider(MapModule_ProvidePinMarkerDrawerFactory.create(mapModuleParam, appContextProvider, providePinStateProvider));
      // The concrete image provider is created through its own factory. Consumers only see it as
      // PinImageProvider, through the module binding on the next line.
      this.pinImageProviderImplProvider = PinImageProviderImpl_Factory.create(appContextProvider);
      this.providePinImageProvider = DoubleCheck.provider(MapModule_ProvidePinImageProviderFactory.create(mapModuleParam, pinImageProviderImplProvider));
      this.provideMapPinAccessibilityHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapPinAccessibilityHandlerFactory.create(mapModuleParam, appContextProvider));
      // The markers handler needs the pin state provider, drawer, image provider, SDK interface
      // and pin accessibility handler, so all five must be assigned above this line.
      this.provideMarkersHandlerProvider = DoubleCheck.provider(MapModule_ProvideMarkersHandlerFactory.create(mapModuleParam, providePinStateProvider, providePinMarkerDrawerProvider, providePinImageProvider, sdkInterfaceProvider, provideMapPinAccessibilityHandlerProvider));
      // These eight adapters all forward to the parent. They hold no cache, so each get call asks
      // AppSubComponent again.
      this.realmServiceProvider = new RealmServiceProvider(appSubComponentParam);
      this.requestRealmServiceProvider = new RequestRealmServiceProvider(appSubComponentParam);
      this.locationListRealmServiceProvider = new LocationListRealmServiceProvider(appSubComponentParam);
      this.listRequestServiceProvider = new ListRequestServiceProvider(appSubComponentParam);
      this.listsAndLocationsSyncHelperProvider = new ListsAndLocationsSyncHelperProvider(appSubComponentParam);
      this.offlineSyncManagerProvider = new OfflineSyncManagerProvider(appSubComponentParam);
      this.userManagerProvider = new UserManagerProvider(appSubComponentParam);
      this.locationTypeProvider = new LocationTypeProviderProvider(appSubComponentParam);
      // LocalAddressSaver uses four of those adapters plus the SDK interface. It is itself passed
      // into the saved locations presenter below, which is why it is built first.
      this.localAddressSaverProvider = LocalAddressSaver_Factory.create(realmServiceProvider, requestRealmServiceProvider, locationTypeProvider, listRequestServiceProvider, sdkInterfaceProvider);
      this.defaultApiProvider = new DefaultApiProvider(appSubComponentParam);
      // The presenter takes ten providers, including defaultApiProvider assigned just above.
      // DoubleCheck means the presenter is built at most once per component, on its first get.
      this.provideSavedLocationsAndListsPresenterProvider = DoubleCheck.provider(MapModule_ProvideSavedLocationsAndListsPresenterFactory.create(mapModuleParam, realmServiceProvider, requestRealmServiceProvider, locationListRealmServiceProvider, listRequestServiceProvider, listsAndLocationsSyncHelperProvider, offlineSyncManagerProvider, userManagerProvider, appPrefsManagerProvider, localAddressSaverProvider, defaultApiProvider));
      // The current location handler binding takes no dependency other than the module.
      this.provideCurrentLocationHandlerProvider = DoubleCheck.provider(MapModule_ProvideCurrentLocationHandlerFactory.create(mapModuleParam));
      this.deepLinkAddressPresenterProvider = new DeepLinkAddressPresenterProvider(appSubComponentParam);
      this.defaultsProvider = new DefaultsProviderProvider(appSubComponentParam);
      this.w3wDefaultSharedPreferencesProvider = W3wDefaultSharedPreferences_Factory.create(appContextProvider);
      // The module binding exposes the concrete W3wDefaultSharedPreferences, built from the app
      // context, as the IW3wDefaultSharedPreferences type passed to the view model, and caches it.
      this.provideW3wDefaultSharedPreferencesProvider = DoubleCheck.provider(MapModule_ProvideW3wDefaultSharedPreferencesFactory.create(mapModuleParam, w3wDefaultSharedPreferencesProvider));
      this.onboardingHandlerProvider = new OnboardingHandlerProvider(appSubComponentParam);
      this.nearestLocationProvider = new NearestLocationProviderProvider(appSubComponentParam);
      this.networkStatusTrackerProvider = new NetworkStatusTrackerProvider(appSubComponentParam);
      // SelectedCellProvider shares the cached markers handler with MapViewModel, so both work
      // against one handler object.
      this.selectedCellProvider = SelectedCellProvider_Factory.create(sdkInterfaceProvider, provideMarkersHandlerProvider);
      this.mapStateProvider = new MapStateProvider(appSubComponentParam);
      this.photosFlowManagerProvider = new PhotosFlowManagerProvider(appSubComponentParam);
      // Fifteen providers are passed in the order MapViewModel_Factory.create declares them, and
      // DragToSelectLocationHandler_Factory.create() needs no inputs. Any change to this argument
      // list must keep matching that parameter order.
      this.mapViewModelProvider = MapViewModel_Factory.create(provideMapAnalyticsHandlerProvider, provideMarkersHandlerProvider, provideSavedLocationsAndListsPresenterProvider, provideCurrentLocationHandlerProvider, deepLinkAddressPresenterProvider, defaultsProvider, provideW3wDefaultSharedPreferencesProvider, onboardingHandlerProvider, nearestLocationProvider, networkStatusTrackerProvider, appPrefsManagerProvider, selectedCellProvider, DragToSelectLocationHandler_Factory.create(), mapStateProvider, photosFlowManagerProvider);
      // builder(1) sizes the map for its one entry. The raw Provider cast is needed because, in
      // Java generics, a Provider<MapViewModel> is not a Provider<ViewModel>.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(MapViewModel.class, (Provider) mapViewModelProvider).build();
      this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // Assigned last because nothing else in this graph depends on it; only inject reads it.
      this.provideMapAccessibilityHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapAccessibilityHandlerFactory.create(mapModuleParam, appContextProvider));
    }

    @Override
    public void inject(MapFragment fragment) {
      // Delegates to injectMapFragment and drops its return value. The fragment passed here need
      // not be the one given to seedInstance.
      injectMapFragment(fragment);
    }

    /**
     * Sets five fields in a fixed sequence. The first get on viewModelFactoryProvider creates the
     * factory, while the preferences manager, animations utils and onboarding state come straight
     * from the parent. If one of those three parent calls returns null, a NullPointerException is
     * thrown and the fields after it stay unset.
     */
    private MapFragment injectMapFragment(MapFragment instance) {
      // The value injected is the ViewModelFactory, not a MapViewModel; the view model is only
      // built when its map entry's provider is asked for it.
      MapFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // Reads appPrefsManager from the parent directly rather than through
      // appPrefsManagerProvider, with the same null check that adapter applies.
      MapFragment_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      MapFragment_MembersInjector.injectMapAccessibilityHandler(instance, provideMapAccessibilityHandlerProvider.get());
      MapFragment_MembersInjector.injectAnimationsUtils(instance, Preconditions.checkNotNullFromComponent(appSubComponent.animationsUtils()));
      MapFragment_MembersInjector.injectOnbStateModel(instance, Preconditions.checkNotNullFromComponent(appSubComponent.onboardingStateModel()));
      return instance;
    }

    /**
     * Every nested provider below follows this pattern. It keeps the parent component and forwards
     * get to the matching accessor without caching, so the parent decides whether the object is
     * shared.
     */
    private static final class AppContextProvider implements Provider<Context> {
      private final AppSubComponent appSubComponent;

      AppContextProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public Context get() {
        // checkNotNullFromComponent throws NullPointerException if the parent returns null, so a
        // missing context surfaces on first use rather than as a later null dereference.
        return Preconditions.checkNotNullFromComponent(appSubComponent.appContext());
      }
    }

    private static final class AppPrefsManagerProvider implements Provider<AppPrefsManager> {
      private final AppSubComponent appSubComponent;

      AppPrefsManagerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public AppPrefsManager get() {
        // Passed to the pin state binding, the saved locations presenter and the view model
        // factory; each get reaches back to the parent.
        return Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager());
      }
    }

    private static final class AnalyticsEventsProvider implements Provider<AnalyticsEvents> {
      private final AppSubComponent appSubComponent;

      AnalyticsEventsProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public AnalyticsEvents get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.analyticsEvents());
      }
    }

    private static final class SdkInterfaceProvider implements Provider<SdkInterface> {
      private final AppSubComponent appSubComponent;

      SdkInterfaceProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public SdkInterface get() {
        // Four bindings read the SDK interface through this adapter: the analytics handler, the
        // markers handler, LocalAddressSaver and SelectedCellProvider.
        return Preconditions.checkNotNullFromComponent(appSubComponent.sdkInterface());
      }
    }

    private static final class RealmServiceProvider implements Provider<LocationRealmService> {
      private final AppSubComponent appSubComponent;

      RealmServiceProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public LocationRealmService get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.realmService());
      }
    }

    private static final class RequestRealmServiceProvider implements Provider<RequestRealmService> {
      private final AppSubComponent appSubComponent;

      RequestRealmServiceProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public RequestRealmService get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.requestRealmService());
      }
    }

    private static final class LocationTypeProviderProvider implements Provider<LocationTypeProvider> {
      private final AppSubComponent appSubComponent;

      LocationTypeProviderProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public LocationTypeProvider get() {
        // Feeds only LocalAddressSaver.
        return Preconditions.checkNotNullFromComponent(appSubComponent.locationTypeProvider());
      }
    }

    private static final class DefaultApiProvider implements Provider<ApiInterface> {
      private final AppSubComponent appSubComponent;

      DefaultApiProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public ApiInterface get() {
        // Feeds only the saved locations and lists presenter.
        return Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi());
      }
    }

    /**
     * This adapter and the ones after it, through PhotosFlowManagerProvider, each feed only
     * MapViewModel.
     */
    private static final class DefaultsProviderProvider implements Provider<DefaultsProvider> {
      private final AppSubComponent appSubComponent;

      DefaultsProviderProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public DefaultsProvider get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.defaultsProvider());
      }
    }

    private static final class DeepLinkAddressPresenterProvider implements Provider<DeepLinkAddressPresenter> {
      private final AppSubComponent appSubComponent;

      DeepLinkAddressPresenterProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public DeepLinkAddressPresenter get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.deepLinkAddressPresenter());
      }
    }

    private static final class OnboardingHandlerProvider implements Provider<OnboardingHandler> {
      private final AppSubComponent appSubComponent;

      OnboardingHandlerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public OnboardingHandler get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.onboardingHandler());
      }
    }

    private static final class NearestLocationProviderProvider implements Provider<NearestLocationProvider> {
      private final AppSubComponent appSubComponent;

      NearestLocationProviderProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public NearestLocationProvider get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.nearestLocationProvider());
      }
    }

    private static final class NetworkStatusTrackerProvider implements Provider<NetworkStatusTracker> {
      private final AppSubComponent appSubComponent;

      NetworkStatusTrackerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public NetworkStatusTracker get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.networkStatusTracker());
      }
    }

    private static final class MapStateProvider implements Provider<MapState> {
      private final AppSubComponent appSubComponent;

      MapStateProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public MapState get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.mapState());
      }
    }

    private static final class PhotosFlowManagerProvider implements Provider<PhotosFlowManager> {
      private final AppSubComponent appSubComponent;

      PhotosFlowManagerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public PhotosFlowManager get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.photosFlowManager());
      }
    }

    /**
     * Feeds both LocalAddressSaver and the saved locations presenter, as the location and request
     * realm adapters do.
     */
    private static final class ListRequestServiceProvider implements Provider<ListsRequestRealmService> {
      private final AppSubComponent appSubComponent;

      ListRequestServiceProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public ListsRequestRealmService get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.listRequestService());
      }
    }

    /**
     * Passed only to the saved locations and lists presenter.
     */
    private static final class LocationListRealmServiceProvider implements Provider<LocationsListsRealmService> {
      private final AppSubComponent appSubComponent;

      LocationListRealmServiceProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public LocationsListsRealmService get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.locationListRealmService());
      }
    }

    /**
     * Like the location lists adapter above, this adapter and the two after it are passed only to
     * the saved locations and lists presenter.
     */
    private static final class OfflineSyncManagerProvider implements Provider<OfflineSyncManager> {
      private final AppSubComponent appSubComponent;

      OfflineSyncManagerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public OfflineSyncManager get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.offlineSyncManager());
      }
    }

    private static final class UserManagerProvider implements Provider<UserManager> {
      private final AppSubComponent appSubComponent;

      UserManagerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public UserManager get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.userManager());
      }
    }

    private static final class ListsAndLocationsSyncHelperProvider implements Provider<ListsAndLocationsSyncHelper> {
      private final AppSubComponent appSubComponent;

      ListsAndLocationsSyncHelperProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public ListsAndLocationsSyncHelper get() {
        // Same null check as every adapter here: a null from the parent throws on get, not when
        // this component is built.
        return Preconditions.checkNotNullFromComponent(appSubComponent.listsAndLocationsSyncHelper());
      }
    }
  }
}
