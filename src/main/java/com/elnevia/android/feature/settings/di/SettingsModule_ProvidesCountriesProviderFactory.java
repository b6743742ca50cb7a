/*
 * Produces the countries provider for settings by handing an Android context to the settings
 * module singleton.
 */
package com.elnevia.android.feature.settings.di;

import android.content.Context;

import com.elnevia.android.feature.settings.utils.CountriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvidesCountriesProviderFactory implements Factory<CountriesProvider> {
  private final Provider<Context> contextProvider;

  private SettingsModule_ProvidesCountriesProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CountriesProvider get() {
    // Every call asks the context provider anew and then calls the module, so no instance is kept
    // here.
    return providesCountriesProvider(contextProvider.get());
  }

  public static SettingsModule_ProvidesCountriesProviderFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvidesCountriesProviderFactory(contextProvider);
  }

  public static CountriesProvider providesCountriesProvider(Context context) {
    // A null return from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesCountriesProvider(context));
  }
}
