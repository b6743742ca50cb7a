/*
 * Produces the system configuration provider for the settings feature from an Android context. It
 * forwards that context to the settings module singleton and keeps only the context provider.
 */
package com.elnevia.android.feature.settings.di;

import android.content.Context;

import com.elnevia.android.systemconfig.SystemConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvidesSystemConfigurationProviderFactory implements Factory<SystemConfigurationProvider> {
  private final Provider<Context> contextProvider;

  private SettingsModule_ProvidesSystemConfigurationProviderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemConfigurationProvider get() {
    // Resolves the context afresh on every call, so sharing of the result depends on how this
    // provider is bound.
    return providesSystemConfigurationProvider(contextProvider.get());
  }

  public static SettingsModule_ProvidesSystemConfigurationProviderFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvidesSystemConfigurationProviderFactory(contextProvider);
  }

  public static SystemConfigurationProvider providesSystemConfigurationProvider(Context context) {
    // If the module returns null, a NullPointerException is thrown here so that null is never
    // injected.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSystemConfigurationProvider(context));
  }
}
