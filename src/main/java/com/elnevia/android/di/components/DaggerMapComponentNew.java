/*
 * Builds the object graph for the map screen and fills the injected members of a MapFragmentNew. A
 * Builder collects the parent AppSubComponent and the fragment, then the constructor runs
 * initialize, which wires every Provider field once, in dependency order. App-wide objects are
 * fetched on demand from AppSubComponent through small adapter providers, while each
 * MapModule-provided object is wrapped in DoubleCheck so one instance is shared for this
 * component's lifetime. Those providers feed MapViewModelNew, registered in a one-entry
 * class-to-provider map behind a ViewModelFactory. inject then pulls that factory and several
 * handlers out of the graph and hands them to the fragment.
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
import com.elnevia.android.di.modules.fragment.MapModule_ProvideDeepLinkAddressPresenterFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideFlagResourceTranslatorFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideHistoryPresenterFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideLanguagesPresenterFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapAccessibilityHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapAnalyticsHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMapPinAccessibilityHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideMarkersHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideNearestLocationProviderFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideNotificationsRepositoryFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideOnboardingHandlerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvidePinMarkerDrawerFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvidePinStateProviderFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideSavedLocationsAndListsPresenterFactory;
import com.elnevia.android.di.modules.fragment.MapModule_ProvideShortcutsFlowManagerFactory;
import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.android.ui.map.MapAccessibilityHandler;
import com.elnevia.android.ui.map.MapFragmentNew;
import com.elnevia.android.ui.map.MapFragmentNew_MembersInjector;
import com.elnevia.android.ui.map.MapPinAccessibilityHandler;
import com.elnevia.android.ui.map.handlers.CurrentLocationHandler;
import com.elnevia.android.ui.map.handlers.LocationTypeProvider;
import com.elnevia.android.ui.map.handlers.MarkersHandler;
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager;
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew;
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew_Factory;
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
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.NearestLocationProvider;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.flagprovider.FlagResourceTranslator;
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
 * Warnings are suppressed mainly for the raw Provider cast used when the view model provider is
 * put into the class-keyed map in initialize.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerMapComponentNew implements MapComponentNew {
  private final DaggerMapComponentNew mapComponentNew = this;

  private Provider<Context> appContextProvider;

  // Shares its type with notificationsApiProvider but reads a different parent accessor, authApi,
  // so the two must not be swapped where both are passed together.
  private Provider<NotificationsApiInterface> authApiProvider;

  private Provider<NotificationsApiInterface> notificationsApiProvider;

  private Provider<AnalyticsEvents> analyticsEventsProvider;

  private Provider<LocationTypeProvider> locationTypeProvider;

  private Provider<NotificationsRealmService> notificationsRealmServiceProvider;

  private Provider<SdkInterface> sdkInterfaceProvider;

  private Provider<MapAnalyticsHandler> provideMapAnalyticsHandlerProvider;

  private Provider<AppPrefsManager> appPrefsManagerProvider;

  private Provider<PinStateProvider> providePinStateProvider;

  private Provider<PinMarkerDrawer> providePinMarkerDrawerProvider;

  private Provider<MapPinAccessibilityHandler> provideMapPinAccessibilityHandlerProvider;

  private Provider<MarkersHandler> provideMarkersHandlerProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider;

  private Provider<PendingDataRealmService> dataPendingRealmServiceProvider;

  private Provider<LocationRealmService> realmServiceProvider;

  private Provider<LocationsListsRealmService> locationListRealmServiceProvider;

  private Provider<RequestRealmService> requestRealmServiceProvider;

  private Provider<ListsRequestRealmService> listRequestServiceProvider;

  private Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider;

  private Provider<OfflineSyncManager> offlineSyncManagerProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<ApiInterface> defaultApiProvider;

  private Provider<SavedLocationsAndListsPresenter> provideSavedLocationsAndListsPresenterProvider;

  private Provider<DefaultsProvider> defaultsProvider;

  private Provider<FlagResourceTranslator> provideFlagResourceTranslatorProvider;

  private Provider<NearestLocationProvider> provideNearestLocationProvider;

  private Provider<ClipboardUtils> clipboardUtilsProvider;

  private Provider<CurrentLocationHandler> provideCurrentLocationHandlerProvider;

  private Provider<LanguagesPresenter> provideLanguagesPresenterProvider;

  private Provider<DeepLinkAddressPresenter> provideDeepLinkAddressPresenterProvider;

  private Provider<SettingsModuleInterface> settingsModuleInterfaceProvider;

  private Provider<HistoryPresenter> provideHistoryPresenterProvider;

  private Provider<OnboardingHandler> provideOnboardingHandlerProvider;

  private Provider<NotificationsRepository> provideNotificationsRepositoryProvider;

  private Provider<AddressDetailsUtils> provideAddressDetailsUtilsProvider;

  private Provider<MapViewModelNew> mapViewModelNewProvider;

  // Maps a ViewModel class to the provider that creates it; it holds exactly one entry, for
  // MapViewModelNew.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // The factory handed to the fragment; it resolves view models through the class-keyed map above.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<ShortcutsFlowManager> provideShortcutsFlowManagerProvider;

  private Provider<MapAccessibilityHandler> provideMapAccessibilityHandlerProvider;

  private Provider<ActionPanelListInfoProvider> provideActionPanelListInfoProvider;

  // Kept after construction because injectMapFragmentNew reads userManager and appPrefsManager
  // straight from the parent rather than through provider fields.
  private final AppSubComponent appSubComponent;

  // Only Builder.build calls this, after checking that both the parent component and the fragment
  // were supplied.
  private DaggerMapComponentNew(MapModule mapModuleParam, AppSubComponent appSubComponentParam,
      MapFragmentNew seedInstanceParam) {
    this.appSubComponent = appSubComponentParam;
    initialize(mapModuleParam, appSubComponentParam, seedInstanceParam);

  }

  // Entry point for callers: set the fragment with seedInstance and the parent with plus, then
  // call build.
  public static MapComponentNew.Builder builder() {
    return new DaggerMapComponentNew.Builder();
  }

  // Each factory's create call captures the provider objects passed to it at that moment, so a
  // field must be assigned before any later line passes it on. Moving, say, the
  // providePinStateProvider line below the pin marker drawer line would hand a null provider to
  // that factory and fail only when the drawer is first requested.
  @SuppressWarnings("unchecked")
  private void initialize(final MapModule mapModuleParam,
      final AppSubComponent appSubComponentParam, final MapFragmentNew seedInstanceParam) {
    // Adapters like this one do not cache: every get asks the parent component again.
    this.appContextProvider = new AppContextProvider(appSubComponentParam);
    this.analyticsEventsProvider = new AnalyticsEventsProvider(appSubComponentParam);
    this.sdkInterfaceProvider = new SdkInterfaceProvider(appSubComponentParam);
    // DoubleCheck memoizes with locking, so the first get builds the handler and every later get,
    // from any thread, returns that same instance.
    this.provideMapAnalyticsHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapAnalyticsHandlerFactory.create(mapModuleParam, analyticsEventsProvider, sdkInterfaceProvider));
    this.appPrefsManagerProvider = new AppPrefsManagerProvider(appSubComponentParam);
    // Because this provider is memoized and is passed to both the drawer and the markers handler
    // below, both receive the same PinStateProvider instance within one component.
    this.providePinStateProvider = DoubleCheck.provider(MapModule_ProvidePinStateProviderFactory.create(mapModuleParam, appPrefsManagerProvider));
    this.providePinMarkerDrawerProvider = DoubleCheck.provider(MapModule_ProvidePinMarkerDrawerFactory.create(mapModuleParam, appContextProvider, providePinStateProvider));
    this.provideMapPinAccessibilityHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapPinAccessibilityHandlerFactory.create(mapModuleParam, appContextProvider));
    // Depends on three memoized MapModule providers plus the unmemoized SDK adapter, so its pin
    // state, drawer and accessibility handler are shared with anything else in this component that
    // uses them.
    this.provideMarkersHandlerProvider = DoubleCheck.provider(MapModule_ProvideMarkersHandlerFactory.create(mapModuleParam, providePinStateProvider, providePinMarkerDrawerProvider, sdkInterfaceProvider, provideMapPinAccessibilityHandlerProvider));
    this.voiceSearchAvailabilityProvider = new VoiceSearchAvailabilityProvider(appSubComponentParam);
    this.dataPendingRealmServiceProvider = new PendingDataRealmServiceProvider(appSubComponentParam);
    this.realmServiceProvider = new RealmServiceProvider(appSubComponentParam);
    this.locationListRealmServiceProvider = new LocationListRealmServiceProvider(appSubComponentParam);
    this.requestRealmServiceProvider = new RequestRealmServiceProvider(appSubComponentParam);
    this.listRequestServiceProvider = new ListRequestServiceProvider(appSubComponentParam);
    this.listsAndLocationsSyncHelperProvider = new ListsAndLocationsSyncHelperProvider(appSubComponentParam);
    this.offlineSyncManagerProvider = new OfflineSyncManagerProvider(appSubComponentParam);
    this.locationTypeProvider = new LocationTypeProviderSource(appSubComponentParam);
    this.userManagerProvider = new UserManagerProvider(appSubComponentParam);
    this.defaultApiProvider = new DefaultApiProvider(appSubComponentParam);
    // The widest MapModule dependency list here; the presenter is built on the first get with
    // eleven inputs, most of them adapters onto the parent's storage, sync and network objects.
    this.provideSavedLocationsAndListsPresenterProvider = DoubleCheck.provider(MapModule_ProvideSavedLocationsAndListsPresenterFactory.create(mapModuleParam, realmServiceProvider, requestRealmServiceProvider, locationListRealmServiceProvider, listRequestServiceProvider, listsAndLocationsSyncHelperProvider, offlineSyncManagerProvider, sdkInterfaceProvider, locationTypeProvider, userManagerProvider, appPrefsManagerProvider, defaultApiProvider));
    this.defaultsProvider = new DefaultsSourceProvider(appSubComponentParam);
    this.provideFlagResourceTranslatorProvider = DoubleCheck.provider(MapModule_ProvideFlagResourceTranslatorFactory.create(mapModuleParam, appContextProvider));
    // Uses the memoized flag translator, so the nearest-location provider and any other consumer
    // of that translator see one instance.
    this.provideNearestLocationProvider = DoubleCheck.provider(MapModule_ProvideNearestLocationProviderFactory.create(mapModuleParam, sdkInterfaceProvider, provideFlagResourceTranslatorProvider));
    this.clipboardUtilsProvider = new ClipboardUtilsProvider(appSubComponentParam);
    // These factories take only the module, so the objects depend on nothing else in this graph.
    this.provideCurrentLocationHandlerProvider = DoubleCheck.provider(MapModule_ProvideCurrentLocationHandlerFactory.create(mapModuleParam));
    this.provideLanguagesPresenterProvider = DoubleCheck.provider(MapModule_ProvideLanguagesPresenterFactory.create(mapModuleParam));
    this.provideDeepLinkAddressPresenterProvider = DoubleCheck.provider(MapModule_ProvideDeepLinkAddressPresenterFactory.create(mapModuleParam, appPrefsManagerProvider));
    this.sessionManagerProvider = new SessionManagerProvider(appSubComponentParam);
    this.settingsModuleInterfaceProvider = new SettingsModuleInterfaceProvider(appSubComponentParam);
    // The session manager and settings module adapters assigned just above are consumed only here.
    this.provideHistoryPresenterProvider = DoubleCheck.provider(MapModule_ProvideHistoryPresenterFactory.create(mapModuleParam, userManagerProvider, sessionManagerProvider, defaultApiProvider, sdkInterfaceProvider, settingsModuleInterfaceProvider, realmServiceProvider));
    this.provideOnboardingHandlerProvider = DoubleCheck.provider(MapModule_ProvideOnboardingHandlerFactory.create(mapModuleParam, appPrefsManagerProvider));
    this.notificationsRealmServiceProvider = new NotificationsRealmServiceProvider(appSubComponentParam);
    this.notificationsApiProvider = new NotificationsApiProvider(appSubComponentParam);
    this.authApiProvider = new AuthApiProvider(appSubComponentParam);
    // The two NotificationsApiInterface providers are told apart only by argument position:
    // notifications API first, auth API second.
    this.provideNotificationsRepositoryProvider = DoubleCheck.provider(MapModule_ProvideNotificationsRepositoryFactory.create(mapModuleParam, notificationsRealmServiceProvider, notificationsApiProvider, authApiProvider, appPrefsManagerProvider));
    this.provideAddressDetailsUtilsProvider = DoubleCheck.provider(MapModule_ProvideAddressDetailsUtilsFactory.create(mapModuleParam, appContextProvider));
    // Not wrapped in DoubleCheck or SingleCheck, so every get goes back through the factory; any
    // caching of the view model is left to ViewModelFactory or its callers. Its twenty-one inputs
    // are providers, not instances, so nothing they provide is built here.
    this.mapViewModelNewProvider = MapViewModelNew_Factory.create(provideMapAnalyticsHandlerProvider, sdkInterfaceProvider, provideMarkersHandlerProvider, voiceSearchAvailabilityProvider, dataPendingRealmServiceProvider, realmServiceProvider, locationListRealmServiceProvider, provideSavedLocationsAndListsPresenterProvider, defaultsProvider, provideNearestLocationProvider, clipboardUtilsProvider, provideCurrentLocationHandlerProvider, provideLanguagesPresenterProvider, provideDeepLinkAddressPresenterProvider, userManagerProvider, provideHistoryPresenterProvider, appPrefsManagerProvider, provideOnboardingHandlerProvider, provideNotificationsRepositoryProvider, provideAddressDetailsUtilsProvider, defaultApiProvider);
    // Sized for one entry. The raw cast is needed because Provider<MapViewModelNew> is not a
    // Provider<ViewModel> under Java's invariant generics, though the value it supplies is a
    // ViewModel.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(MapViewModelNew.class, ((Provider) mapViewModelNewProvider)).build();
    // SingleCheck memoizes without locking; under concurrent first access the factory may be
    // created more than once, but afterwards one instance is returned.
    this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // This and the next two providers feed only the fragment, not the view model.
    this.provideShortcutsFlowManagerProvider = DoubleCheck.provider(MapModule_ProvideShortcutsFlowManagerFactory.create(mapModuleParam));
    this.provideMapAccessibilityHandlerProvider = DoubleCheck.provider(MapModule_ProvideMapAccessibilityHandlerFactory.create(mapModuleParam, appContextProvider));
    this.provideActionPanelListInfoProvider = DoubleCheck.provider(MapModule_ProvideActionPanelListInfoProviderFactory.create(mapModuleParam));
  }

  @Override
  public void inject(MapFragmentNew fragment) {
    injectMapFragmentNew(fragment);
  }

  // The first call triggers construction of the view model factory and the three memoized
  // handlers; later calls reuse them. Returns the same fragment for chaining.
  private MapFragmentNew injectMapFragmentNew(MapFragmentNew instance) {
    MapFragmentNew_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Reads the parent accessor directly; checkNotNullFromComponent throws NullPointerException if
    // the parent yields null, failing injection partway, with earlier members already set.
    MapFragmentNew_MembersInjector.injectUserManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.userManager()));
    MapFragmentNew_MembersInjector.injectShortcutsFlowManager(instance, provideShortcutsFlowManagerProvider.get());
    MapFragmentNew_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
    MapFragmentNew_MembersInjector.injectMapAccessibilityHandler(instance, provideMapAccessibilityHandlerProvider.get());
    MapFragmentNew_MembersInjector.injectActionPanelListInfoProvider(instance, provideActionPanelListInfoProvider.get());
    return instance;
  }

  // Adapter onto the parent's SDK interface, used by the map analytics handler, markers handler,
  // saved-locations presenter, nearest-location provider, history presenter and view model.
  private static final class SdkInterfaceProvider implements Provider<SdkInterface> {
    private final AppSubComponent appSubComponent;

    SdkInterfaceProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public SdkInterface get() {
      // Each adapter's get follows this pattern: call the parent accessor anew and reject a null
      // result with NullPointerException instead of passing it on.
      return Preconditions.checkNotNullFromComponent(appSubComponent.sdkInterface());
    }
  }

  // Adapter onto the parent's clipboard utilities; only the view model consumes it.
  private static final class ClipboardUtilsProvider implements Provider<ClipboardUtils> {
    private final AppSubComponent appSubComponent;

    ClipboardUtilsProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public ClipboardUtils get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.clipboardUtils());
    }
  }

  // Adapter onto the parent's offline sync manager; only the saved-locations presenter consumes
  // it.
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

  // Adapter onto the parent's preferences manager, consumed by the pin state provider, several
  // presenters and handlers, the notifications repository and the view model.
  private static final class AppPrefsManagerProvider implements Provider<AppPrefsManager> {
    private final AppSubComponent appSubComponent;

    AppPrefsManagerProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public AppPrefsManager get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager());
    }
  }

  // Adapter onto the parent's session manager; only the history presenter consumes it.
  private static final class SessionManagerProvider implements Provider<SessionManager> {
    private final AppSubComponent appSubComponent;

    SessionManagerProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public SessionManager get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.sessionManager());
    }
  }

  // Adapter onto the parent's request storage service, consumed by the saved-locations presenter.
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

  // Adapter onto the parent's defaults provider; only the view model consumes it.
  private static final class DefaultsSourceProvider implements Provider<DefaultsProvider> {
    private final AppSubComponent appSubComponent;

    DefaultsSourceProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public DefaultsProvider get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.defaultsProvider());
    }
  }

  // Adapter onto the parent's default API interface, consumed by the saved-locations presenter,
  // the history presenter and the view model.
  private static final class DefaultApiProvider implements Provider<ApiInterface> {
    private final AppSubComponent appSubComponent;

    DefaultApiProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public ApiInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi());
    }
  }

  // Adapter onto the parent's user manager for the presenters and view model; the fragment itself
  // gets its user manager straight from the parent.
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

  // Adapter onto the parent's location type provider, consumed by the saved-locations presenter.
  private static final class LocationTypeProviderSource implements Provider<LocationTypeProvider> {
    private final AppSubComponent appSubComponent;

    LocationTypeProviderSource(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public LocationTypeProvider get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.locationTypeProvider());
    }
  }

  // Adapter onto the parent's application context, used by the pin marker drawer, both
  // accessibility handlers, the flag translator and the address details utilities.
  private static final class AppContextProvider implements Provider<Context> {
    private final AppSubComponent appSubComponent;

    AppContextProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.appContext());
    }
  }

  // Adapter onto the parent's settings module interface, consumed only by the history presenter.
  private static final class SettingsModuleInterfaceProvider implements Provider<SettingsModuleInterface> {
    private final AppSubComponent appSubComponent;

    SettingsModuleInterfaceProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public SettingsModuleInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.settingsModuleInterface());
    }
  }

  // Adapter onto the parent's locations-lists storage service, consumed by the saved-locations
  // presenter and the view model.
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

  // Adapter onto the parent's lists-and-locations sync helper, consumed by the saved-locations
  // presenter.
  private static final class ListsAndLocationsSyncHelperProvider implements Provider<ListsAndLocationsSyncHelper> {
    private final AppSubComponent appSubComponent;

    ListsAndLocationsSyncHelperProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public ListsAndLocationsSyncHelper get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.listsAndLocationsSyncHelper());
    }
  }

  // Adapter onto the parent's analytics events, consumed only by the map analytics handler.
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

  // Adapter onto the parent's authApi accessor, typed as NotificationsApiInterface and consumed by
  // the notifications repository.
  private static final class AuthApiProvider implements Provider<NotificationsApiInterface> {
    private final AppSubComponent appSubComponent;

    AuthApiProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public NotificationsApiInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.authApi());
    }
  }

  // Adapter onto the parent's notificationsApi accessor; same type as the auth adapter, different
  // source.
  private static final class NotificationsApiProvider implements Provider<NotificationsApiInterface> {
    private final AppSubComponent appSubComponent;

    NotificationsApiProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public NotificationsApiInterface get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.notificationsApi());
    }
  }

  // Adapter onto the parent's notifications storage service, consumed by the notifications
  // repository.
  private static final class NotificationsRealmServiceProvider implements Provider<NotificationsRealmService> {
    private final AppSubComponent appSubComponent;

    NotificationsRealmServiceProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public NotificationsRealmService get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.notificationsRealmService());
    }
  }

  // Adapter onto the parent's voice search availability; only the view model consumes it.
  private static final class VoiceSearchAvailabilityProvider implements Provider<VoiceSearchAvailability> {
    private final AppSubComponent appSubComponent;

    VoiceSearchAvailabilityProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public VoiceSearchAvailability get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.voiceSearchAvailability());
    }
  }

  // Adapter onto the parent's pending-data storage service; only the view model consumes it.
  private static final class PendingDataRealmServiceProvider implements Provider<PendingDataRealmService> {
    private final AppSubComponent appSubComponent;

    PendingDataRealmServiceProvider(AppSubComponent appSubComponent) {
      this.appSubComponent = appSubComponent;
    }

    @Override
    public PendingDataRealmService get() {
      return Preconditions.checkNotNullFromComponent(appSubComponent.dataPendingRealmService());
    }
  }

  // Adapter onto the parent's location storage service, consumed by the saved-locations presenter,
  // the history presenter and the view model.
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

  // Adapter onto the parent's lists-request storage service, consumed by the saved-locations
  // presenter.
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

  // Collects the two required inputs; setters may be called in either order and repeated, with the
  // last value kept.
  @SuppressWarnings("unchecked")
  private static final class Builder extends MapComponentNew.Builder {
    private AppSubComponent appSubComponent;

    private MapFragmentNew seedInstance;

    /**
     * checkNotNull rejects a null fragment immediately with NullPointerException rather than at
     * build time.
     */
    @Override
    public void seedInstance(MapFragmentNew instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    /**
     * Returns this so plus can be chained before build; a null component is rejected at once.
     */
    @Override
    public Builder plus(AppSubComponent component) {
      this.appSubComponent = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing type, so calling
     * build after only plus(component) fails with a message about MapFragmentNew. Each build
     * creates a fresh MapModule, so no module state is shared between components.
     */
    @Override
    public MapComponentNew build() {
      Preconditions.checkBuilderRequirement(seedInstance, MapFragmentNew.class);
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      return new DaggerMapComponentNew(new MapModule(), appSubComponent, seedInstance);
    }
  }
}
