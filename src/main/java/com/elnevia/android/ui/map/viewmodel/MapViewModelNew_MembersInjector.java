/*
 * Sets five fields of an existing MapViewModelNew: the prefs manager, selected-cell provider, drag
 * handler, map state and photos flow manager. injectMembers resolves each provider once and calls
 * the matching public static setter. MapViewModelNew_Factory.get calls the same setters directly
 * after construction, so both routes assign these fields identically. The setters write the fields
 * directly, so those fields must stay non-private and visible from this package.
 */
package com.elnevia.android.ui.map.viewmodel;

import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.SelectedCellProvider;
import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.android.ui.map.handlers.DragToSelectLocationHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapViewModelNew_MembersInjector implements MembersInjector<MapViewModelNew> {
  // Five providers, one per field, kept unresolved until injectMembers runs.
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SelectedCellProvider> selectedCellProvider;

  private final Provider<DragToSelectLocationHandler> dragHandlerProvider;

  private final Provider<MapState> mapStateProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  public MapViewModelNew_MembersInjector(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SelectedCellProvider> selectedCellProvider,
      Provider<DragToSelectLocationHandler> dragHandlerProvider,
      Provider<MapState> mapStateProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.selectedCellProvider = selectedCellProvider;
    this.dragHandlerProvider = dragHandlerProvider;
    this.mapStateProvider = mapStateProvider;
    this.photosFlowManagerProvider = photosFlowManagerProvider;
  }

  // Returns a new injector that wraps the five providers in constructor order.
  public static MembersInjector<MapViewModelNew> create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SelectedCellProvider> selectedCellProvider,
      Provider<DragToSelectLocationHandler> dragHandlerProvider,
      Provider<MapState> mapStateProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider) {
    return new MapViewModelNew_MembersInjector(prefsManagerProvider, selectedCellProvider, dragHandlerProvider, mapStateProvider, photosFlowManagerProvider);
  }

  // Setters only assign, so the call order only decides when each provider's get executes; a null
  // result is stored without checks.
  @Override
  public void injectMembers(MapViewModelNew instance) {
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectSelectedCellProvider(instance, selectedCellProvider.get());
    injectDragHandler(instance, dragHandlerProvider.get());
    injectMapState(instance, mapStateProvider.get());
    injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
  }

  // Calling this again replaces the earlier value; the same holds for every setter below.
  public static void injectPrefsManager(MapViewModelNew instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectSelectedCellProvider(MapViewModelNew instance,
      SelectedCellProvider selectedCellProvider) {
    instance.selectedCellProvider = selectedCellProvider;
  }

  public static void injectDragHandler(MapViewModelNew instance,
      DragToSelectLocationHandler dragHandler) {
    instance.dragHandler = dragHandler;
  }

  // The view model keeps the exact MapState reference the provider returned; this setter does not
  // copy it.
  public static void injectMapState(MapViewModelNew instance, MapState mapState) {
    instance.mapState = mapState;
  }

  public static void injectPhotosFlowManager(MapViewModelNew instance,
      PhotosFlowManager photosFlowManager) {
    instance.photosFlowManager = photosFlowManager;
  }
}
