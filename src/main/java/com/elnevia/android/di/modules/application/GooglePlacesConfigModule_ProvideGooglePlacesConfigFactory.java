/*
 * Produces the GooglePlacesConfig from a Context by calling the static INSTANCE of
 * GooglePlacesConfigModule. Unlike the ApplicationModule factories, it holds no module reference,
 * only the Context provider.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GooglePlacesConfigModule_ProvideGooglePlacesConfigFactory implements Factory<GooglePlacesConfig> {
  private final Provider<Context> contextProvider;

  private GooglePlacesConfigModule_ProvideGooglePlacesConfigFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePlacesConfig get() {
    // The Context is fetched anew on every call.
    return provideGooglePlacesConfig(contextProvider.get());
  }

  public static GooglePlacesConfigModule_ProvideGooglePlacesConfigFactory create(
      Provider<Context> contextProvider) {
    return new GooglePlacesConfigModule_ProvideGooglePlacesConfigFactory(contextProvider);
  }

  public static GooglePlacesConfig provideGooglePlacesConfig(Context context) {
    // The module is reached through its static INSTANCE field, and a null config throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(GooglePlacesConfigModule.INSTANCE.provideGooglePlacesConfig(context));
  }
}
