/*
 * Sets the four dependencies of a MainViewModelNew that arrive through fields rather than through
 * its constructor. injectMembers takes one value from each stored provider and passes it to a
 * public static setter, which assigns the view model field directly. MainViewModelNew_Factory
 * calls these same setters right after construction, so both paths write the fields in the same
 * order.
 */
package com.elnevia.android.ui.main.refactor;

import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainViewModelNew_MembersInjector implements MembersInjector<MainViewModelNew> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<MapState> mapStateProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  /**
   * Only stores the four providers; none is asked for a value until injectMembers runs.
   */
  public MainViewModelNew_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<MapState> mapStateProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.mapStateProvider = mapStateProvider;
    this.photosFlowManagerProvider = photosFlowManagerProvider;
  }

  public static MembersInjector<MainViewModelNew> create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<MapState> mapStateProvider, Provider<PhotosFlowManager> photosFlowManagerProvider) {
    return new MainViewModelNew_MembersInjector(apiInterfaceProvider, prefsManagerProvider, mapStateProvider, photosFlowManagerProvider);
  }

  /**
   * Calls get once on each provider per call. An exception from one provider leaves every field
   * after it unassigned.
   */
  @Override
  public void injectMembers(MainViewModelNew instance) {
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectMapState(instance, mapStateProvider.get());
    injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
  }

  @Named("DefaultW3WApiImplementation")
  public static void injectApiInterface(MainViewModelNew instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  /**
   * Direct field writes like this one compile only while the view model's fields are not private
   * and stay in this package.
   */
  public static void injectPrefsManager(MainViewModelNew instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectMapState(MainViewModelNew instance, MapState mapState) {
    instance.mapState = mapState;
  }

  public static void injectPhotosFlowManager(MainViewModelNew instance,
      PhotosFlowManager photosFlowManager) {
    instance.photosFlowManager = photosFlowManager;
  }
}
