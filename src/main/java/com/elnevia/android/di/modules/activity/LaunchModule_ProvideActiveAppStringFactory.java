/*
 * Supplies a String binding by passing a Context from its provider to
 * LaunchModule.provideActiveAppString. get() delegates to the static helper, which throws
 * NullPointerException rather than return null.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideActiveAppStringFactory implements Factory<String> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  private LaunchModule_ProvideActiveAppStringFactory(LaunchModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is fetched anew on each call and nothing is cached, so every get() reruns the
    // module method.
    return provideActiveAppString(module, contextProvider.get());
  }

  public static LaunchModule_ProvideActiveAppStringFactory create(LaunchModule module,
      Provider<Context> contextProvider) {
    return new LaunchModule_ProvideActiveAppStringFactory(module, contextProvider);
  }

  public static String provideActiveAppString(LaunchModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideActiveAppString(context));
  }
}
