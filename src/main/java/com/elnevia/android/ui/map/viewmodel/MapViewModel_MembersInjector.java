/*
 * Sets the five field-injected dependencies of an existing MapViewModel: preferences manager,
 * selected-cell provider, drag handler, MapState and photos flow manager. injectMembers() reads
 * each provider once and passes the results to a matching static setter. MapViewModel_Factory
 * calls those same static setters directly after construction, so both paths write the fields in
 * one fixed order.
 */
package com.elnevia.android.ui.map.viewmodel;

import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.SelectedCellProvider;
import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.android.ui.map.handlers.DragToSelectLocationHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapViewModel_MembersInjector implements MembersInjector<MapViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SelectedCellProvider> selectedCellProvider;

  private final Provider<DragToSelectLocationHandler> dragHandlerProvider;

  private final Provider<MapState> mapStateProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  public MapViewModel_MembersInjector(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SelectedCellProvider> selectedCellProvider,
      Provider<DragToSelectLocationHandler> dragHandlerProvider,
      Provider<MapState> mapStateProvider, Provider<PhotosFlowManager> photosFlowManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.selectedCellProvider = selectedCellProvider;
    this.dragHandlerProvider = dragHandlerProvider;
    this.mapStateProvider = mapStateProvider;
    this.photosFlowManagerProvider = photosFlowManagerProvider;
  }

  /**
   * Returns the MembersInjector interface type. Callers depend only on injectMembers(), not on
   * this class.
   */
  public static MembersInjector<MapViewModel> create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SelectedCellProvider> selectedCellProvider,
      Provider<DragToSelectLocationHandler> dragHandlerProvider,
      Provider<MapState> mapStateProvider, Provider<PhotosFlowManager> photosFlowManagerProvider) {
    return new MapViewModel_MembersInjector(prefsManagerProvider, selectedCellProvider, dragHandlerProvider, mapStateProvider, photosFlowManagerProvider);
  }

  /**
   * Each call reads all five providers again and overwrites all five fields, so injecting the same
   * view model twice replaces the earlier values with whatever the providers return now.
   */
  @Override
  public void injectMembers(MapViewModel instance) {
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectSelectedCellProvider(instance, selectedCellProvider.get());
    injectDragHandler(instance, dragHandlerProvider.get());
    injectMapState(instance, mapStateProvider.get());
    injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
  }

  /**
   * These setters assign the MapViewModel fields directly from another class, so those fields
   * cannot be private. The setters perform no null check, and a null argument is stored as is.
   */
  public static void injectPrefsManager(MapViewModel instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectSelectedCellProvider(MapViewModel instance,
      SelectedCellProvider selectedCellProvider) {
    instance.selectedCellProvider = selectedCellProvider;
  }

  public static void injectDragHandler(MapViewModel instance,
      DragToSelectLocationHandler dragHandler) {
    instance.dragHandler = dragHandler;
  }

  /**
   * This is how the view model receives the MapState that the MapState provider supplies.
   * OnboardingDelegateImpl_Factory takes its MapState from a provider of the same type.
   */
  public static void injectMapState(MapViewModel instance, MapState mapState) {
    instance.mapState = mapState;
  }

  public static void injectPhotosFlowManager(MapViewModel instance,
      PhotosFlowManager photosFlowManager) {
    instance.photosFlowManager = photosFlowManager;
  }
}
