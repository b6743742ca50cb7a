/*
 * Provides a W3WNavigateInterstitialController by resolving a Context and passing it to
 * LaunchModule.provideW3WNavigateInterstitialController. get() delegates to the static helper,
 * which returns the module's controller unchanged or throws NullPointerException when it is null.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideW3WNavigateInterstitialControllerFactory implements Factory<W3WNavigateInterstitialController> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  private LaunchModule_ProvideW3WNavigateInterstitialControllerFactory(LaunchModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public W3WNavigateInterstitialController get() {
    // The Context is requested on each call and no controller is cached here, so every get()
    // reaches the module again.
    return provideW3WNavigateInterstitialController(module, contextProvider.get());
  }

  public static LaunchModule_ProvideW3WNavigateInterstitialControllerFactory create(
      LaunchModule module, Provider<Context> contextProvider) {
    return new LaunchModule_ProvideW3WNavigateInterstitialControllerFactory(module, contextProvider);
  }

  /**
   * Callable directly by a caller that already holds a Context, without building the factory.
   */
  public static W3WNavigateInterstitialController provideW3WNavigateInterstitialController(
      LaunchModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideW3WNavigateInterstitialController(context));
  }
}
