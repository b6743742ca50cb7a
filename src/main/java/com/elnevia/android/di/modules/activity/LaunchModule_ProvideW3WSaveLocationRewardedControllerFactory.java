/*
 * Provides a W3WSaveLocationRewardedController that LaunchModule builds from a Context resolved by
 * get(). The static helper forwards that Context and throws NullPointerException rather than let a
 * null controller reach callers.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideW3WSaveLocationRewardedControllerFactory implements Factory<W3WSaveLocationRewardedController> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  private LaunchModule_ProvideW3WSaveLocationRewardedControllerFactory(LaunchModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public W3WSaveLocationRewardedController get() {
    // No controller is stored between calls; every get() fetches a Context and runs the module
    // method again.
    return provideW3WSaveLocationRewardedController(module, contextProvider.get());
  }

  public static LaunchModule_ProvideW3WSaveLocationRewardedControllerFactory create(
      LaunchModule module, Provider<Context> contextProvider) {
    // Neither the module nor the provider is touched here; both are used only once get() runs.
    return new LaunchModule_ProvideW3WSaveLocationRewardedControllerFactory(module, contextProvider);
  }

  public static W3WSaveLocationRewardedController provideW3WSaveLocationRewardedController(
      LaunchModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideW3WSaveLocationRewardedController(context));
  }
}
