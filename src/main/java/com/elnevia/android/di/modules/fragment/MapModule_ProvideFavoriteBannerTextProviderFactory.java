/*
 * Produces a FavoriteBannerTextProvider from a Context and a LocationsListsRealmService, both
 * reached through providers. create() builds the factory. Each get() then resolves the two
 * dependencies and passes them to the static provide method, which delegates to MapModule and
 * checks the result for null.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.android.ui.map.handlers.FavoriteBannerTextProvider;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideFavoriteBannerTextProviderFactory implements Factory<FavoriteBannerTextProvider> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  /**
   * Held as a Provider rather than an instance, so resolving the realm service waits until get()
   * runs.
   */
  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  public MapModule_ProvideFavoriteBannerTextProviderFactory(MapModule module,
      Provider<Context> contextProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
  }

  @Override
  public FavoriteBannerTextProvider get() {
    return provideFavoriteBannerTextProvider(module, contextProvider.get(), locationsListsRealmServiceProvider.get());
  }

  public static MapModule_ProvideFavoriteBannerTextProviderFactory create(MapModule module,
      Provider<Context> contextProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    return new MapModule_ProvideFavoriteBannerTextProviderFactory(module, contextProvider, locationsListsRealmServiceProvider);
  }

  /**
   * Being static, this lets callers that already hold resolved dependencies invoke the module
   * without building a factory. Its argument order matches MapModule's method.
   */
  public static FavoriteBannerTextProvider provideFavoriteBannerTextProvider(MapModule instance,
      Context context, LocationsListsRealmService locationsListsRealmService) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoriteBannerTextProvider(context, locationsListsRealmService));
  }
}
