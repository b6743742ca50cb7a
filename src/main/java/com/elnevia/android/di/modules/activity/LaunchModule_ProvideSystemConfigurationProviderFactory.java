/*
 * Creates a SystemConfigurationProvider by passing a Context from its provider to
 * LaunchModule.provideSystemConfigurationProvider. It goes through a static helper that rejects a
 * null result.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.systemconfig.SystemConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideSystemConfigurationProviderFactory implements Factory<SystemConfigurationProvider> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  private LaunchModule_ProvideSystemConfigurationProviderFactory(LaunchModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemConfigurationProvider get() {
    // Each call resolves the Context again and asks the module for a new result. This factory
    // keeps no instance, so any sharing has to come from the module itself or from whoever calls
    // get().
    return provideSystemConfigurationProvider(module, contextProvider.get());
  }

  public static LaunchModule_ProvideSystemConfigurationProviderFactory create(LaunchModule module,
      Provider<Context> contextProvider) {
    return new LaunchModule_ProvideSystemConfigurationProviderFactory(module, contextProvider);
  }

  public static SystemConfigurationProvider provideSystemConfigurationProvider(LaunchModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSystemConfigurationProvider(context));
  }
}
