/*
 * Supplies a ListsAndLocationsSyncHelper to Dagger by resolving a LocationRealmService, a
 * LocationsListsRealmService, an AppPrefsManager and an ApiInterface from providers and passing
 * them to ApplicationModule's provides method. create only stores the providers. get resolves all
 * four and goes through the static proxy, which makes the module call and rejects a null result.
 * No instance is kept between calls.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideLocationsSyncHelperFactory implements Factory<ListsAndLocationsSyncHelper> {
  private final ApplicationModule module;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * The four provider types are distinct, so an ordering mismatch between this constructor, the
   * fields and get fails to compile instead of swapping values.
   */
  private ApplicationModule_ProvideLocationsSyncHelperFactory(ApplicationModule module,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.module = module;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public ListsAndLocationsSyncHelper get() {
    // Arguments resolve left to right: the two realm services first, then prefs, then the API. A
    // provider that throws stops the rest and skips the module call.
    return provideLocationsSyncHelper(module, locationRealmServiceProvider.get(), locationsListsRealmServiceProvider.get(), prefsManagerProvider.get(), apiInterfaceProvider.get());
  }

  /**
   * Factory instances come only from here; the constructor is private and does nothing beyond
   * storing references.
   */
  public static ApplicationModule_ProvideLocationsSyncHelperFactory create(ApplicationModule module, Provider<LocationRealmService> locationRealmServiceProvider, Provider<LocationsListsRealmService> locationsListsRealmServiceProvider, Provider<AppPrefsManager> prefsManagerProvider, Provider<ApiInterface> apiInterfaceProvider) {
    return new ApplicationModule_ProvideLocationsSyncHelperFactory(module, locationRealmServiceProvider, locationsListsRealmServiceProvider, prefsManagerProvider, apiInterfaceProvider);
  }

  /** Proxies {@link ApplicationModule#provideLocationsSyncHelper(LocationRealmService, LocationsListsRealmService, AppPrefsManager, ApiInterface)}. */
  public static ListsAndLocationsSyncHelper provideLocationsSyncHelper(ApplicationModule instance, LocationRealmService locationRealmService, LocationsListsRealmService locationsListsRealmService, AppPrefsManager prefsManager, ApiInterface apiInterface) {
    // A null from provideLocationsSyncHelper raises NullPointerException, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationsSyncHelper(locationRealmService, locationsListsRealmService, prefsManager, apiInterface));
  }
}
