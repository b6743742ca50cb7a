/*
 * Assembles a MapViewModel from fifteen providers in two stages. The first ten are read and passed
 * to the MapViewModel constructor through newInstance(). The remaining five (preferences manager,
 * selected-cell provider, drag handler, MapState and photos flow manager) are then assigned to
 * fields through the static setters of MapViewModel_MembersInjector. Every get() call reads all
 * fifteen providers again, so each view model receives whatever those providers return at that
 * moment. newInstance() alone performs only the first stage.
 */
package com.elnevia.android.ui.map.viewmodel;

import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.SelectedCellProvider;
import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.android.ui.map.handlers.CurrentLocationHandler;
import com.elnevia.android.ui.map.handlers.DragToSelectLocationHandler;
import com.elnevia.android.ui.map.handlers.MarkersHandler;
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter;
import com.elnevia.android.ui.onboarding.OnboardingHandler;
import com.elnevia.android.utils.IW3wDefaultSharedPreferences;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.NearestLocationProvider;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  /**
   * The fields from here through networkStatusTrackerProvider feed the MapViewModel constructor,
   * and they are declared in the same order as its parameters.
   */
  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<MarkersHandler> markersHandlerProvider;

  private final Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider;

  private final Provider<CurrentLocationHandler> currentLocationHandlerProvider;

  private final Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider;

  /**
   * The field is named defaultsProvider, but it is a Provider that yields a DefaultsProvider.
   * get() calls it once to obtain that object. The same naming pattern applies to
   * nearestLocationProvider and selectedCellProvider.
   */
  private final Provider<DefaultsProvider> defaultsProvider;

  private final Provider<IW3wDefaultSharedPreferences> defaultSharedPrefsProvider;

  private final Provider<OnboardingHandler> onboardingHandlerProvider;

  private final Provider<NearestLocationProvider> nearestLocationProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * The fields from here to the end are not constructor arguments. get() assigns them to the view
   * model after it has been constructed.
   */
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SelectedCellProvider> selectedCellProvider;

  private final Provider<DragToSelectLocationHandler> dragHandlerProvider;

  private final Provider<MapState> mapStateProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  /**
   * The parameter order is the same as in create(): ten constructor dependencies, then five field
   * dependencies. Providers of the same type would swap silently if misordered, so keep the two
   * lists in step.
   */
  public MapViewModel_Factory(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<MarkersHandler> markersHandlerProvider,
      Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider,
      Provider<CurrentLocationHandler> currentLocationHandlerProvider,
      Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider,
      Provider<DefaultsProvider> defaultsProvider,
      Provider<IW3wDefaultSharedPreferences> defaultSharedPrefsProvider,
      Provider<OnboardingHandler> onboardingHandlerProvider,
      Provider<NearestLocationProvider> nearestLocationProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SelectedCellProvider> selectedCellProvider,
      Provider<DragToSelectLocationHandler> dragHandlerProvider,
      Provider<MapState> mapStateProvider, Provider<PhotosFlowManager> photosFlowManagerProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.markersHandlerProvider = markersHandlerProvider;
    this.savedLocationsAndListsPresenterProvider = savedLocationsAndListsPresenterProvider;
    this.currentLocationHandlerProvider = currentLocationHandlerProvider;
    this.deepLinkAddressPresenterProvider = deepLinkAddressPresenterProvider;
    this.defaultsProvider = defaultsProvider;
    this.defaultSharedPrefsProvider = defaultSharedPrefsProvider;
    this.onboardingHandlerProvider = onboardingHandlerProvider;
    this.nearestLocationProvider = nearestLocationProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.selectedCellProvider = selectedCellProvider;
    this.dragHandlerProvider = dragHandlerProvider;
    this.mapStateProvider = mapStateProvider;
    this.photosFlowManagerProvider = photosFlowManagerProvider;
  }

  @Override
  public MapViewModel get() {
    // Stage one builds the view model with its ten constructor dependencies. Until the lines below
    // run, its five injected fields are not set by this factory.
    MapViewModel instance = newInstance(analyticsHandlerProvider.get(), markersHandlerProvider.get(), savedLocationsAndListsPresenterProvider.get(), currentLocationHandlerProvider.get(), deepLinkAddressPresenterProvider.get(), defaultsProvider.get(), defaultSharedPrefsProvider.get(), onboardingHandlerProvider.get(), nearestLocationProvider.get(), networkStatusTrackerProvider.get());
    // The field injections run only after construction has returned, so anything the MapViewModel
    // constructor does cannot use prefsManager, selectedCellProvider, dragHandler, mapState or
    // photosFlowManager from this factory. These static setters are the same ones that
    // MapViewModel_MembersInjector.injectMembers() uses, in the same order.
    MapViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    MapViewModel_MembersInjector.injectSelectedCellProvider(instance, selectedCellProvider.get());
    MapViewModel_MembersInjector.injectDragHandler(instance, dragHandlerProvider.get());
    MapViewModel_MembersInjector.injectMapState(instance, mapStateProvider.get());
    MapViewModel_MembersInjector.injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
    // The view model is returned only after all five fields have been assigned. If any provider
    // throws, no instance is returned.
    return instance;
  }

  /**
   * Static entry point that wires the fifteen providers into a factory without reading any of
   * them. Reading happens later, once per get() call.
   */
  public static MapViewModel_Factory create(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<MarkersHandler> markersHandlerProvider,
      Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider,
      Provider<CurrentLocationHandler> currentLocationHandlerProvider,
      Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider,
      Provider<DefaultsProvider> defaultsProvider,
      Provider<IW3wDefaultSharedPreferences> defaultSharedPrefsProvider,
      Provider<OnboardingHandler> onboardingHandlerProvider,
      Provider<NearestLocationProvider> nearestLocationProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SelectedCellProvider> selectedCellProvider,
      Provider<DragToSelectLocationHandler> dragHandlerProvider,
      Provider<MapState> mapStateProvider, Provider<PhotosFlowManager> photosFlowManagerProvider) {
    return new MapViewModel_Factory(analyticsHandlerProvider, markersHandlerProvider, savedLocationsAndListsPresenterProvider, currentLocationHandlerProvider, deepLinkAddressPresenterProvider, defaultsProvider, defaultSharedPrefsProvider, onboardingHandlerProvider, nearestLocationProvider, networkStatusTrackerProvider, prefsManagerProvider, selectedCellProvider, dragHandlerProvider, mapStateProvider, photosFlowManagerProvider);
  }

  /**
   * Covers only constructor injection. A MapViewModel built by calling this method directly lacks
   * the five field dependencies until they are set, for example through
   * MapViewModel_MembersInjector.
   */
  public static MapViewModel newInstance(MapAnalyticsHandler analyticsHandler,
      MarkersHandler markersHandler,
      SavedLocationsAndListsPresenter savedLocationsAndListsPresenter,
      CurrentLocationHandler currentLocationHandler,
      DeepLinkAddressPresenter deepLinkAddressPresenter, DefaultsProvider defaultsProvider,
      IW3wDefaultSharedPreferences defaultSharedPrefs, OnboardingHandler onboardingHandler,
      NearestLocationProvider nearestLocationProvider,
      NetworkStatusTracker networkStatusTracker) {
    return new MapViewModel(analyticsHandler, markersHandler, savedLocationsAndListsPresenter, currentLocationHandler, deepLinkAddressPresenter, defaultsProvider, defaultSharedPrefs, onboardingHandler, nearestLocationProvider, networkStatusTracker);
  }
}
