/*
 * Supplies a PlacesApi from ApplicationModule.providePlacesApi using a Context. get resolves the
 * context provider each time, and the static method rejects a null result.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.predictionsconnector.PlacesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvidePlacesApiFactory implements Factory<PlacesApi> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvidePlacesApiFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlacesApi get() {
    // No caching is done here, so each call yields whatever providePlacesApi returns for a freshly
    // resolved Context.
    return providePlacesApi(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidePlacesApiFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidePlacesApiFactory(module, contextProvider);
  }

  public static PlacesApi providePlacesApi(ApplicationModule instance, Context context) {
    // A null return from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePlacesApi(context));
  }
}
