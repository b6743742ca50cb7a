/*
 * Fills four fields of an existing MainViewModel from providers held since construction: the API
 * interface, preferences, map state and the photos flow manager. injectMembers resolves each
 * provider and assigns the result directly to the view model's fields, so those fields must be
 * visible within this package. Because they are set only after the object is constructed, code in
 * the view model's constructor cannot rely on them.
 */
package com.elnevia.android.ui.main;

import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<MapState> mapStateProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  public MainViewModel_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<MapState> mapStateProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.mapStateProvider = mapStateProvider;
    this.photosFlowManagerProvider = photosFlowManagerProvider;
  }

  public static MembersInjector<MainViewModel> create(
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<MapState> mapStateProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider) {
    return new MainViewModel_MembersInjector(apiInterfaceProvider, prefsManagerProvider, mapStateProvider, photosFlowManagerProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    // Fields are set in this fixed order, each provider resolved just before its assignment. An
    // exception from one provider leaves the later fields unset.
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectMapState(instance, mapStateProvider.get());
    injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
  }

  /**
   * Each static inject method can be called on its own to set one field. None of them checks its
   * argument, so passing null leaves that field null.
   */
  @Named("DefaultW3WApiImplementation")
  public static void injectApiInterface(MainViewModel instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectPrefsManager(MainViewModel instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectMapState(MainViewModel instance, MapState mapState) {
    instance.mapState = mapState;
  }

  public static void injectPhotosFlowManager(MainViewModel instance, PhotosFlowManager photosFlowManager) {
    instance.photosFlowManager = photosFlowManager;
  }
}
