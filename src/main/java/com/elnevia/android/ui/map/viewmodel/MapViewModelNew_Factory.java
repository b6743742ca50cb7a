/*
 * Builds MapViewModelNew instances in two stages. get resolves eleven providers and passes their
 * values, left to right, to the constructor through newInstance. It then resolves five more
 * providers and assigns their values as fields through the static setters of
 * MapViewModelNew_MembersInjector. The sixteen providers stay unresolved until get, so creating
 * the factory builds nothing, and each get produces a new view model. Code that runs in the
 * MapViewModelNew constructor cannot use prefsManager, selectedCellProvider, dragHandler, mapState
 * or photosFlowManager, because those are only set after the constructor returns.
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
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapViewModelNew_Factory implements Factory<MapViewModelNew> {
  // The first eleven providers feed constructor arguments; the five from prefsManagerProvider
  // onward feed fields set after construction.
  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<SdkInterface> sdkInstanceProvider;

  private final Provider<MarkersHandler> markersHandlerProvider;

  private final Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider;

  private final Provider<CurrentLocationHandler> currentLocationHandlerProvider;

  private final Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider;

  // Holds a Provider of the DefaultsProvider type; get yields the DefaultsProvider object itself,
  // not one of its defaults.
  private final Provider<DefaultsProvider> defaultsProvider;

  private final Provider<IW3wDefaultSharedPreferences> defaultSharedPrefsProvider;

  private final Provider<OnboardingHandler> onboardingHandlerProvider;

  // Same naming pattern: get returns the NearestLocationProvider object.
  private final Provider<NearestLocationProvider> nearestLocationProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  // get returns the SelectedCellProvider object, which is later stored in the view model's
  // selectedCellProvider field.
  private final Provider<SelectedCellProvider> selectedCellProvider;

  private final Provider<DragToSelectLocationHandler> dragHandlerProvider;

  // Resolved on each get, so whether several view models share one MapState depends on how that
  // type is bound.
  private final Provider<MapState> mapStateProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  // Parameter order must match the field assignments and create; every parameter has a distinct
  // type, so a swapped argument fails to compile instead of wiring the wrong dependency.
  public MapViewModelNew_Factory(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<SdkInterface> sdkInstanceProvider, Provider<MarkersHandler> markersHandlerProvider,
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
      Provider<MapState> mapStateProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.sdkInstanceProvider = sdkInstanceProvider;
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
  public MapViewModelNew get() {
    // Java evaluates these eleven get calls left to right before the constructor runs, so a
    // provider that throws here aborts before any view model exists.
    MapViewModelNew instance = newInstance(analyticsHandlerProvider.get(), sdkInstanceProvider.get(), markersHandlerProvider.get(), savedLocationsAndListsPresenterProvider.get(), currentLocationHandlerProvider.get(), deepLinkAddressPresenterProvider.get(), defaultsProvider.get(), defaultSharedPrefsProvider.get(), onboardingHandlerProvider.get(), nearestLocationProvider.get(), networkStatusTrackerProvider.get());
    // Field injection uses the same setters and order as
    // MapViewModelNew_MembersInjector.injectMembers; if a later provider throws, this partly
    // injected instance is never returned.
    MapViewModelNew_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    MapViewModelNew_MembersInjector.injectSelectedCellProvider(instance, selectedCellProvider.get());
    MapViewModelNew_MembersInjector.injectDragHandler(instance, dragHandlerProvider.get());
    // mapState is set after dragHandler and before photosFlowManager; each setter only assigns, so
    // this order only decides when each provider's get runs.
    MapViewModelNew_MembersInjector.injectMapState(instance, mapStateProvider.get());
    MapViewModelNew_MembersInjector.injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
    return instance;
  }

  // Takes the same sixteen providers in the same order as the constructor; nothing is resolved
  // here.
  public static MapViewModelNew_Factory create(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<SdkInterface> sdkInstanceProvider, Provider<MarkersHandler> markersHandlerProvider,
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
      Provider<MapState> mapStateProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider) {
    return new MapViewModelNew_Factory(analyticsHandlerProvider, sdkInstanceProvider, markersHandlerProvider, savedLocationsAndListsPresenterProvider, currentLocationHandlerProvider, deepLinkAddressPresenterProvider, defaultsProvider, defaultSharedPrefsProvider, onboardingHandlerProvider, nearestLocationProvider, networkStatusTrackerProvider, prefsManagerProvider, selectedCellProvider, dragHandlerProvider, mapStateProvider, photosFlowManagerProvider);
  }

  // Takes only the eleven constructor dependencies; an instance built here directly keeps its five
  // field dependencies unset until they are injected separately.
  public static MapViewModelNew newInstance(MapAnalyticsHandler analyticsHandler,
      SdkInterface sdkInstance, MarkersHandler markersHandler,
      SavedLocationsAndListsPresenter savedLocationsAndListsPresenter,
      CurrentLocationHandler currentLocationHandler,
      DeepLinkAddressPresenter deepLinkAddressPresenter, DefaultsProvider defaultsProvider,
      IW3wDefaultSharedPreferences defaultSharedPrefs, OnboardingHandler onboardingHandler,
      NearestLocationProvider nearestLocationProvider,
      NetworkStatusTracker networkStatusTracker) {
    // Direct constructor call; the argument order mirrors the parameter list one to one.
    return new MapViewModelNew(analyticsHandler, sdkInstance, markersHandler, savedLocationsAndListsPresenter, currentLocationHandler, deepLinkAddressPresenter, defaultsProvider, defaultSharedPrefs, onboardingHandler, nearestLocationProvider, networkStatusTracker);
  }
}
