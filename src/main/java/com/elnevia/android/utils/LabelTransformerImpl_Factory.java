/*
 * Builds LabelTransformerImpl objects from a Context and a LocationRealmService, each taken from
 * its own provider. create only stores the two providers, and every get() asks both providers
 * again and hands their values to newInstance, so each call yields a new LabelTransformerImpl.
 * Code that already holds both values can call newInstance directly and skip the providers.
 */
package com.elnevia.android.utils;

import android.content.Context;

import com.elnevia.realmmodule.LocationRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LabelTransformerImpl_Factory implements Factory<LabelTransformerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private LabelTransformerImpl_Factory(Provider<Context> contextProvider,
      Provider<LocationRealmService> locationRealmServiceProvider) {
    this.contextProvider = contextProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
  }

  @Override
  public LabelTransformerImpl get() {
    return newInstance(contextProvider.get(), locationRealmServiceProvider.get());
  }

  public static LabelTransformerImpl_Factory create(Provider<Context> contextProvider,
      Provider<LocationRealmService> locationRealmServiceProvider) {
    return new LabelTransformerImpl_Factory(contextProvider, locationRealmServiceProvider);
  }

  public static LabelTransformerImpl newInstance(Context context,
      LocationRealmService locationRealmService) {
    return new LabelTransformerImpl(context, locationRealmService);
  }
}
