/*
 * Wires dependencies into a set of settings, list, compass, dashboard and shortcut activities,
 * drawing every shared service from one AppSubComponent supplied through the builder.
 * GeneralComponentImpl reads each service from that subcomponent at injection time and wraps it in
 * a not-null check, so a missing service surfaces when an activity is injected rather than when
 * the component is built. View models are produced by numbered SwitchingProvider instances that
 * are registered by class in a map, and that map is handed to a single ViewModelFactory cached
 * through SingleCheck. The constructor must run initialize before any inject call, because every
 * injector that asks for the factory reads viewModelFactoryProvider.
 */
package com.elnevia.android.di.components;

import com.elnevia.android.ui.main.settings.AdvancedSettingsActivity;
import com.elnevia.android.ui.main.settings.AdvancedSettingsActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.accessibility.AccessibilitySettingsActivity;
import com.elnevia.android.ui.main.settings.accessibility.AccessibilitySettingsActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.debug.DebugSettingsActivity;
import com.elnevia.android.ui.main.settings.debug.DebugSettingsActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsActivity;
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.maptype.MapSettingsActivity;
import com.elnevia.android.ui.main.settings.maptype.MapSettingsActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.notification.NotificationsSettingsActivity;
import com.elnevia.android.ui.main.settings.notification.NotificationsSettingsActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.search.SearchSettingsActivity;
import com.elnevia.android.ui.main.settings.search.SearchSettingsActivity_MembersInjector;
import com.elnevia.android.ui.map.ActionPanelWidthComputer;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.elnevia.android.apisync.SyncManager;
import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.android.ui.appshortcuts.ShortcutHelperActivity;
import com.elnevia.android.ui.appshortcuts.ShortcutHelperActivity_MembersInjector;
import com.elnevia.android.ui.compass.CompassActivity;
import com.elnevia.android.ui.compass.CompassActivity_MembersInjector;
import com.elnevia.android.ui.compass.CompassViewModel;
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity;
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity_MembersInjector;
import com.elnevia.android.ui.main.changeLists.ChangeListsViewModel;
import com.elnevia.android.ui.main.locations.MyListsActivity;
import com.elnevia.android.ui.main.locations.MyListsActivity_MembersInjector;
import com.elnevia.android.ui.main.locations.MyListsViewModel;
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesActivity;
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesActivity_MembersInjector;
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesViewModel;
import com.elnevia.android.ui.main.savedLocations.SavedLocationsActivity;
import com.elnevia.android.ui.main.savedLocations.SavedLocationsActivity_MembersInjector;
import com.elnevia.android.ui.main.savedLocations.SavedLocationsViewModel;
import com.elnevia.android.ui.main.settings.features.DashboardActivity;
import com.elnevia.android.ui.main.settings.features.DashboardActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuActivity;
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuViewModel;
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity;
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseViewModel;
import com.elnevia.android.ui.main.sharelist.ShareListActivity;
import com.elnevia.android.ui.main.sharelist.ShareListActivity_MembersInjector;
import com.elnevia.android.ui.main.sharelist.ShareListViewModel;
import com.elnevia.android.utils.export.CsvExportManager;
import com.elnevia.core.ui.base.BaseActivityCompose_MembersInjector;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerGeneralComponent {
  // Private so that instances come only from builder(); the class itself holds no state.
  private DaggerGeneralComponent() {
  }

  // Each call returns a new, empty builder, so separate components never share a subcomponent or
  // cached factory.
  public static GeneralComponent.Builder builder() {
    return new Builder();
  }

  // Collects the one required input; plus must be called before build, and calling plus again
  // simply replaces the earlier subcomponent.
  private static final class Builder implements GeneralComponent.Builder {
    private AppSubComponent appSubComponent;

    @Override
    public Builder plus(AppSubComponent appSubComponent) {
      // Rejects null here with an exception, so the error points at the caller instead of at a
      // later lookup; returning this lets the call chain straight into build().
      this.appSubComponent = Preconditions.checkNotNull(appSubComponent);
      return this;
    }

    @Override
    public GeneralComponent build() {
      // Fails with an exception naming AppSubComponent when plus was never called, so no component
      // can exist without its source of services.
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      return new GeneralComponentImpl(appSubComponent);
    }
  }

  // Holds the subcomponent and the per-view-model providers; every inject method fills one
  // activity's fields from these, and each not-null check on a subcomponent service throws if that
  // service returns null.
  private static final class GeneralComponentImpl implements GeneralComponent {
    /**
     * Provider fields stay package-visible and non-final because initialize assigns them after
     * construction; they are read when the view model map is assembled.
     */
    Provider<ChangeListsViewModel> changeListsViewModelProvider;

    Provider<CompassViewModel> compassViewModelProvider;

    Provider<MyListsViewModel> myListsViewModelProvider;

    Provider<NavigationMenuViewModel> navigationMenuViewModelProvider;

    Provider<PendingInvitesViewModel> pendingInvitesViewModelProvider;

    Provider<SavedLocationsViewModel> savedLocationsViewModelProvider;

    Provider<ShareListViewModel> shareListViewModelProvider;

    /**
     * Wrapped in SingleCheck, so the first get() creates the factory and later calls hand back
     * that same instance to every activity injected by this component.
     */
    Provider<ViewModelFactory> viewModelFactoryProvider;

    Provider<WaysToUseViewModel> waysToUseViewModelProvider;

    private final AppSubComponent appSubComponent;

    /**
     * Self reference handed to each SwitchingProvider so its get() can reach appSubComponent and
     * the helper factory methods below.
     */
    private final GeneralComponentImpl generalComponentImpl = this;

    /**
     * The subcomponent is stored before initialize runs, because the providers created there read
     * generalComponentImpl.appSubComponent whenever they are asked for a value.
     */
    GeneralComponentImpl(AppSubComponent appSubComponentParam) {
      this.appSubComponent = appSubComponentParam;
      initialize(appSubComponentParam);
    }

    /**
     * Builds a new CsvExportManager on every call with no caching, so MyListsViewModel and
     * SavedLocationsViewModel each receive their own instance.
     */
    CsvExportManager csvExportManager() {
      return new CsvExportManager(Preconditions.checkNotNullFromComponent(appSubComponent.appContext()), Preconditions.checkNotNullFromComponent(appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(appSubComponent.locationListRealmService()));
    }

    /**
     * Also uncached: each view model that needs it, such as MyListsViewModel or
     * PendingInvitesViewModel, gets a separate repository built from the same five subcomponent
     * services.
     */
    NotificationsRepository notificationsRepository() {
      return new NotificationsRepository(Preconditions.checkNotNullFromComponent(appSubComponent.notificationsRealmService()), Preconditions.checkNotNullFromComponent(appSubComponent.notificationsApi()), Preconditions.checkNotNullFromComponent(appSubComponent.authApi()), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(appSubComponent.userManager()));
    }

    /**
     * New use case per call, backed by the subscription repository from the subcomponent.
     */
    ObserveUserTierUseCase observeUserTierUseCase() {
      return new ObserveUserTierUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.subscriptionRepository()));
    }

    /**
     * New SyncManager per call; MyListsViewModel and PendingInvitesViewModel therefore do not
     * share one.
     */
    SyncManager syncManager() {
      return new SyncManager(Preconditions.checkNotNullFromComponent(appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(appSubComponent.sessionManager()), Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi()));
    }

    /**
     * New use case per call, built from the realm service and preferences manager.
     */
    CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase() {
      return new CheckSavedLocationExceedLimitUseCase(Preconditions.checkNotNullFromComponent(appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
    }

    /**
     * Registers the eight view model providers by class; the expected size of 8 matches the eight
     * put calls. The raw Provider casts let per-type providers sit under the common
     * Provider<ViewModel> value type. Guava's build() throws on a duplicate key, so a new view
     * model needs its own class key, a new provider field and a new SwitchingProvider id. Only
     * providers are stored, so no view model is created until the factory asks for one.
     */
    @SuppressWarnings("unchecked")
    ImmutableMap<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModelBuilder() {
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(8).put(NavigationMenuViewModel.class, ((Provider) navigationMenuViewModelProvider)).put(MyListsViewModel.class, ((Provider) myListsViewModelProvider)).put(ChangeListsViewModel.class, ((Provider) changeListsViewModelProvider)).put(SavedLocationsViewModel.class, ((Provider) savedLocationsViewModelProvider)).put(ShareListViewModel.class, ((Provider) shareListViewModelProvider)).put(PendingInvitesViewModel.class, ((Provider) pendingInvitesViewModelProvider)).put(WaysToUseViewModel.class, ((Provider) waysToUseViewModelProvider)).put(CompassViewModel.class, ((Provider) compassViewModelProvider)).build();
    }

    /**
     * Exposes the same immutable map under the plain Map type that ViewModelFactory's constructor
     * receives; a fresh map is assembled on each call.
     */
    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return mapOfClassOfAndProviderOfViewModelBuilder();
    }

    /**
     * Ids 1 to 8 select the view model branches of SwitchingProvider.get and id 0 selects the
     * factory. The view model providers are not cached, so every get() builds a new view model;
     * only the factory is memoised through SingleCheck. Because the factory provider is lazy,
     * assigning it last is harmless, but all nine fields must be set before any inject call.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppSubComponent appSubComponentParam) {
      this.navigationMenuViewModelProvider = new SwitchingProvider<>(generalComponentImpl, 1);
      this.myListsViewModelProvider = new SwitchingProvider<>(generalComponentImpl, 2);
      this.changeListsViewModelProvider = new SwitchingProvider<>(generalComponentImpl, 3);
      this.savedLocationsViewModelProvider = new SwitchingProvider<>(generalComponentImpl, 4);
      this.shareListViewModelProvider = new SwitchingProvider<>(generalComponentImpl, 5);
      this.pendingInvitesViewModelProvider = new SwitchingProvider<>(generalComponentImpl, 6);
      this.waysToUseViewModelProvider = new SwitchingProvider<>(generalComponentImpl, 7);
      this.compassViewModelProvider = new SwitchingProvider<>(generalComponentImpl, 8);
      this.viewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<ViewModelFactory>(generalComponentImpl, 0));
    }

    /**
     * Each public inject overload forwards to its private inject helper; the helper's return value
     * is dropped here.
     */
    @Override
    public void inject(DisplaySettingsActivity instance) {
      injectDisplaySettingsActivity(instance);
    }

    @Override
    public void inject(DebugSettingsActivity instance) {
      injectDebugSettingsActivity(instance);
    }

    @Override
    public void inject(NotificationsSettingsActivity instance) {
      injectNotificationsSettingsActivity(instance);
    }

    @Override
    public void inject(SearchSettingsActivity instance) {
      injectSearchSettingsActivity(instance);
    }

    @Override
    public void inject(MapSettingsActivity instance) {
      injectMapSettingsActivity(instance);
    }

    @Override
    public void inject(AdvancedSettingsActivity instance) {
      injectAdvancedSettingsActivity(instance);
    }

    @Override
    public void inject(AccessibilitySettingsActivity instance) {
      injectAccessibilitySettingsActivity(instance);
    }

    @Override
    public void inject(SavedLocationsActivity activity) {
      injectSavedLocationsActivity(activity);
    }

    @Override
    public void inject(MyListsActivity activity) {
      injectMyListsActivity(activity);
    }

    @Override
    public void inject(PendingInvitesActivity activity) {
      injectPendingInvitesActivity(activity);
    }

    @Override
    public void inject(ShareListActivity activity) {
      injectShareListActivity(activity);
    }

    @Override
    public void inject(ChangeListsActivity activity) {
      injectChangeListsActivity(activity);
    }

    @Override
    public void inject(ShortcutHelperActivity activity) {
      injectShortcutHelperActivity(activity);
    }

    @Override
    public void inject(NavigationMenuActivity activity) {
      injectNavigationMenuActivity(activity);
    }

    @Override
    public void inject(CompassActivity activity) {
      injectCompassActivity(activity);
    }

    @Override
    public void inject(WaysToUseActivity activity) {
      injectWaysToUseActivity(activity);
    }

    @Override
    public void inject(DashboardActivity activity) {
      injectDashboardActivity(activity);
    }

    @CanIgnoreReturnValue
    private DisplaySettingsActivity injectDisplaySettingsActivity(DisplaySettingsActivity instance) {
      DisplaySettingsActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    /**
     * Fields are set in order prefs, session, factory; the factory call creates the shared
     * ViewModelFactory if no earlier injection did.
     */
    private DebugSettingsActivity injectDebugSettingsActivity(DebugSettingsActivity instance) {
      DebugSettingsActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      DebugSettingsActivity_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.sessionManager()));
      DebugSettingsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private NotificationsSettingsActivity injectNotificationsSettingsActivity(NotificationsSettingsActivity instance) {
      NotificationsSettingsActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    /**
     * Search and map settings both receive the same cached factory instance.
     */
    private SearchSettingsActivity injectSearchSettingsActivity(SearchSettingsActivity instance) {
      SearchSettingsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private MapSettingsActivity injectMapSettingsActivity(MapSettingsActivity instance) {
      MapSettingsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * All four members come straight from the subcomponent; a null from any of them throws before
     * the remaining fields are set.
     */
    private AdvancedSettingsActivity injectAdvancedSettingsActivity(AdvancedSettingsActivity instance) {
      AdvancedSettingsActivity_MembersInjector.injectSettingsModule(instance, Preconditions.checkNotNullFromComponent(appSubComponent.settingsModuleInterface()));
      AdvancedSettingsActivity_MembersInjector.injectSdkInterface(instance, Preconditions.checkNotNullFromComponent(appSubComponent.sdkInterface()));
      AdvancedSettingsActivity_MembersInjector.injectClipboardUtils(instance, Preconditions.checkNotNullFromComponent(appSubComponent.clipboardUtils()));
      AdvancedSettingsActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    private AccessibilitySettingsActivity injectAccessibilitySettingsActivity(AccessibilitySettingsActivity instance) {
      AccessibilitySettingsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // ActionPanelWidthComputer is constructed directly with no arguments, so each injection gets
      // its own instance rather than one from the subcomponent.
      AccessibilitySettingsActivity_MembersInjector.injectActionPanelWidthComputer(instance, new ActionPanelWidthComputer());
      return instance;
    }

    /**
     * Factory first, then preferences; both come from this component, the factory from its cache.
     */
    private SavedLocationsActivity injectSavedLocationsActivity(SavedLocationsActivity instance) {
      SavedLocationsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SavedLocationsActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    @CanIgnoreReturnValue
    private MyListsActivity injectMyListsActivity(MyListsActivity instance) {
      MyListsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MyListsActivity_MembersInjector.injectLocationRepository(instance, Preconditions.checkNotNullFromComponent(appSubComponent.locationRepository()));
      return instance;
    }

    @CanIgnoreReturnValue
    private PendingInvitesActivity injectPendingInvitesActivity(PendingInvitesActivity instance) {
      PendingInvitesActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ShareListActivity injectShareListActivity(ShareListActivity instance) {
      ShareListActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ChangeListsActivity injectChangeListsActivity(ChangeListsActivity instance) {
      ChangeListsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ShortcutHelperActivity injectShortcutHelperActivity(ShortcutHelperActivity instance) {
      ShortcutHelperActivity_MembersInjector.injectUserManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.userManager()));
      ShortcutHelperActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      ShortcutHelperActivity_MembersInjector.injectLocationRepository(instance, Preconditions.checkNotNullFromComponent(appSubComponent.locationRepository()));
      return instance;
    }

    @CanIgnoreReturnValue
    private NavigationMenuActivity injectNavigationMenuActivity(NavigationMenuActivity instance) {
      NavigationMenuActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CompassActivity injectCompassActivity(CompassActivity instance) {
      CompassActivity_MembersInjector.injectLocationRealmService(instance, Preconditions.checkNotNullFromComponent(appSubComponent.realmService()));
      CompassActivity_MembersInjector.injectClipboardUtils(instance, Preconditions.checkNotNullFromComponent(appSubComponent.clipboardUtils()));
      CompassActivity_MembersInjector.injectLocationRepository(instance, Preconditions.checkNotNullFromComponent(appSubComponent.locationRepository()));
      CompassActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      CompassActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private WaysToUseActivity injectWaysToUseActivity(WaysToUseActivity instance) {
      BaseActivityCompose_MembersInjector.injectAppPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      WaysToUseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
      DashboardActivity_MembersInjector.injectFeatureFlagRepository(instance, Preconditions.checkNotNullFromComponent(appSubComponent.featureFlagRepository()));
      DashboardActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    /**
     * A single provider class serves all nine bindings: id picks which object get() builds, which
     * avoids one provider class per binding. It holds no cache of its own, so caching comes only
     * from the SingleCheck wrapper around id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final GeneralComponentImpl generalComponentImpl;

      private final int id;

      SwitchingProvider(GeneralComponentImpl generalComponentImplParam, int id) {
        this.generalComponentImpl = generalComponentImplParam;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each call builds a new object; for example get() on the id 4 provider makes a new
        // SavedLocationsViewModel every time it is invoked.
        switch (id) {
          case 0: // com.elnevia.android.di.factory.ViewModelFactory 
          // The view model map is assembled at this moment from the provider fields, so those
          // fields must already be assigned by initialize.
          return (T) new ViewModelFactory(generalComponentImpl.mapOfClassOfAndProviderOfViewModel());

          case 1: // com.elnevia.android.ui.main.settings.navigation.NavigationMenuViewModel 
          return (T) new NavigationMenuViewModel(Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.analyticsEvents()));

          case 2: // com.elnevia.android.ui.main.locations.MyListsViewModel 
          // Twelve arguments: nine from the subcomponent plus four helper results that are freshly
          // built for this view model alone.
          return (T) new MyListsViewModel(Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.defaultApi()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.listRequestService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.dataPendingRealmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.offlineSyncManager()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.userManager()), generalComponentImpl.csvExportManager(), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.appPrefsManager()), generalComponentImpl.notificationsRepository(), generalComponentImpl.observeUserTierUseCase(), generalComponentImpl.syncManager());

          case 3: // com.elnevia.android.ui.main.changeLists.ChangeListsViewModel 
          // Combines subcomponent services with a fresh CheckSavedLocationExceedLimitUseCase built
          // just for this instance.
          return (T) new ChangeListsViewModel(Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.defaultApi()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.requestRealmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.listRequestService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.offlineSyncManager()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.appPrefsManager()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.userManager()), generalComponentImpl.checkSavedLocationExceedLimitUseCase(), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.appPrefsManager()));

          case 4: // com.elnevia.android.ui.main.savedLocations.SavedLocationsViewModel 
          // Takes fourteen arguments, three of them fresh helper instances: a CSV export manager
          // and two use cases.
          return (T) new SavedLocationsViewModel(Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.analyticsEvents()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.requestRealmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.listRequestService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.listsAndLocationsSyncHelper()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.offlineSyncManager()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.locationTypeProvider()), generalComponentImpl.csvExportManager(), generalComponentImpl.observeUserTierUseCase(), generalComponentImpl.checkSavedLocationExceedLimitUseCase(), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.networkStatusTracker()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.defaultApi()));

          case 5: // com.elnevia.android.ui.main.sharelist.ShareListViewModel 
          return (T) new ShareListViewModel(Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.analyticsEvents()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.clipboardUtils()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.networkStatusTracker()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.defaultApi()));

          case 6: // com.elnevia.android.ui.main.pendingInvites.PendingInvitesViewModel 
          // Gets its own NotificationsRepository and SyncManager, distinct from those given to any
          // MyListsViewModel.
          return (T) new PendingInvitesViewModel(Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.analyticsEvents()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.dataPendingRealmService()), generalComponentImpl.notificationsRepository(), Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.defaultApi()), generalComponentImpl.syncManager());

          case 7: // com.elnevia.android.ui.main.settings.waystouse.WaysToUseViewModel 
          // Like the navigation and compass view models, needs only the analytics events service.
          return (T) new WaysToUseViewModel(Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.analyticsEvents()));

          case 8: // com.elnevia.android.ui.compass.CompassViewModel 
          return (T) new CompassViewModel(Preconditions.checkNotNullFromComponent(generalComponentImpl.appSubComponent.analyticsEvents()));

          // Reached only for an id outside 0 to 8, which no provider created in initialize uses;
          // the unknown id goes into the error.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
