/*
 * Builds an ActionPanelHandler from MapModule out of eight dependencies, each held as a Provider.
 * get() resolves all eight Providers in the order they appear in the argument list and passes the
 * values to the static provide method. That method forwards them positionally to the module and
 * throws if it returns null. Nothing is cached, so each get() resolves every dependency again and
 * asks the module for a handler anew.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.android.ui.map.handlers.ActionPanelHandler;
import com.elnevia.android.ui.map.handlers.LocationTypeProvider;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideActionPanelHandlerFactory implements Factory<ActionPanelHandler> {
  private final MapModule module;

  /**
   * Each Provider field is resolved only inside get(), so constructing this factory requests none
   * of the dependencies.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<OfflineSyncManager> offlineSyncManagerProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  /**
   * A Provider of LocationTypeProvider; get() unwraps it once and the module receives the
   * LocationTypeProvider itself.
   */
  private final Provider<LocationTypeProvider> locationTypeProvider;

  /**
   * Stores the module and all eight Providers unchanged; none is checked for null, so a null
   * Provider fails only when get() calls it.
   */
  public MapModule_ProvideActionPanelHandlerFactory(MapModule module,
      Provider<UserManager> userManagerProvider, Provider<ApiInterface> apiInterfaceProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<LocationTypeProvider> locationTypeProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.offlineSyncManagerProvider = offlineSyncManagerProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.listsRequestRealmServiceProvider = listsRequestRealmServiceProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.locationTypeProvider = locationTypeProvider;
  }

  @Override
  public ActionPanelHandler get() {
    // Java evaluates arguments left to right, so the dependencies are resolved from userManager
    // through locationType. If one Provider throws, the later ones are not asked and the module is
    // not called.
    return provideActionPanelHandler(module, userManagerProvider.get(), apiInterfaceProvider.get(), offlineSyncManagerProvider.get(), locationRealmServiceProvider.get(), locationsListsRealmServiceProvider.get(), listsRequestRealmServiceProvider.get(), sdkInterfaceProvider.get(), locationTypeProvider.get());
  }

  public static MapModule_ProvideActionPanelHandlerFactory create(MapModule module,
      Provider<UserManager> userManagerProvider, Provider<ApiInterface> apiInterfaceProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<LocationTypeProvider> locationTypeProvider) {
    // Argument order here must match the constructor's parameter order; all eight types differ, so
    // a swap would not compile.
    return new MapModule_ProvideActionPanelHandlerFactory(module, userManagerProvider, apiInterfaceProvider, offlineSyncManagerProvider, locationRealmServiceProvider, locationsListsRealmServiceProvider, listsRequestRealmServiceProvider, sdkInterfaceProvider, locationTypeProvider);
  }

  public static ActionPanelHandler provideActionPanelHandler(MapModule instance,
      UserManager userManager, ApiInterface apiInterface, OfflineSyncManager offlineSyncManager,
      LocationRealmService locationRealmService,
      LocationsListsRealmService locationsListsRealmService,
      ListsRequestRealmService listsRequestRealmService, SdkInterface sdkInterface,
      LocationTypeProvider locationTypeProvider) {
    // Arguments reach the module in the same order as its parameters; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideActionPanelHandler(userManager, apiInterface, offlineSyncManager, locationRealmService, locationsListsRealmService, listsRequestRealmService, sdkInterface, locationTypeProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
