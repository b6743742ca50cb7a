/*
 * Supplies a W3WAdsManager made by LaunchModule.provideW3WAdsManager from a Context that get()
 * pulls from its provider. The static helper throws NullPointerException if the module returns
 * null.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.feature.ads.core.W3WAdsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideW3WAdsManagerFactory implements Factory<W3WAdsManager> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  private LaunchModule_ProvideW3WAdsManagerFactory(LaunchModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public W3WAdsManager get() {
    return provideW3WAdsManager(module, contextProvider.get());
  }

  /**
   * The private constructor leaves create() as the only entry point. create() stores the module
   * and provider but calls neither.
   */
  public static LaunchModule_ProvideW3WAdsManagerFactory create(LaunchModule module,
      Provider<Context> contextProvider) {
    return new LaunchModule_ProvideW3WAdsManagerFactory(module, contextProvider);
  }

  public static W3WAdsManager provideW3WAdsManager(LaunchModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideW3WAdsManager(context));
  }
}
