/*
 * Supplies an OfflineSyncManager to Dagger by gathering seven dependencies from providers and
 * passing them, with OfflineSyncModule, into the module's provides method. create stores the
 * module and the providers without resolving them. get resolves all seven in parameter order and
 * hands them to the static proxy, which makes the module call and rejects a null result. get holds
 * no state beyond the stored providers, so each call builds through the module again, and any
 * reuse of instances must come from the providers themselves.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.offlinesync.ObservableRequestBuilder;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OfflineSyncModule_ProvideOfflineSyncManagerFactory implements Factory<OfflineSyncManager> {
  private final OfflineSyncModule module;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ObservableRequestBuilder> requestBuilderProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * The seven parameter types are all distinct, so if the order here drifts from create or get,
   * compilation fails rather than values being silently swapped.
   */
  private OfflineSyncModule_ProvideOfflineSyncManagerFactory(OfflineSyncModule module,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ObservableRequestBuilder> requestBuilderProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.listsRequestRealmServiceProvider = listsRequestRealmServiceProvider;
    this.userManagerProvider = userManagerProvider;
    this.requestBuilderProvider = requestBuilderProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineSyncManager get() {
    // Arguments are evaluated left to right, so the location realm service is resolved first and
    // the Context last; if any provider throws, the later ones are not asked and the module is not
    // called.
    return provideOfflineSyncManager(module, locationRealmServiceProvider.get(), locationsListsRealmServiceProvider.get(), listsRequestRealmServiceProvider.get(), userManagerProvider.get(), requestBuilderProvider.get(), locationRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Providers are kept as given and not called, so building the factory triggers no dependency
   * creation.
   */
  public static OfflineSyncModule_ProvideOfflineSyncManagerFactory create(OfflineSyncModule module, Provider<LocationRealmService> locationRealmServiceProvider, Provider<LocationsListsRealmService> locationsListsRealmServiceProvider, Provider<ListsRequestRealmService> listsRequestRealmServiceProvider, Provider<UserManager> userManagerProvider, Provider<ObservableRequestBuilder> requestBuilderProvider, Provider<LocationRepository> locationRepositoryProvider, Provider<Context> contextProvider) {
    return new OfflineSyncModule_ProvideOfflineSyncManagerFactory(module, locationRealmServiceProvider, locationsListsRealmServiceProvider, listsRequestRealmServiceProvider, userManagerProvider, requestBuilderProvider, locationRepositoryProvider, contextProvider);
  }

  /** Proxies {@link OfflineSyncModule#provideOfflineSyncManager(LocationRealmService, LocationsListsRealmService, ListsRequestRealmService, UserManager, ObservableRequestBuilder, LocationRepository, Context)}. */
  public static OfflineSyncManager provideOfflineSyncManager(OfflineSyncModule instance, LocationRealmService locationRealmService, LocationsListsRealmService locationsListsRealmService, ListsRequestRealmService listsRequestRealmService, UserManager userManager, ObservableRequestBuilder requestBuilder, LocationRepository locationRepository, Context context) {
    // A null from the module method raises NullPointerException here, so callers of get never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideOfflineSyncManager(locationRealmService, locationsListsRealmService, listsRequestRealmService, userManager, requestBuilder, locationRepository, context));
  }
}
