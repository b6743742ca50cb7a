/*
 * Builds a MapAnalyticsHandler from AnalyticsEvents and an SdkInterface, both supplied through
 * providers, by calling LaunchModule.provideMapAnalyticsHandler. get() resolves analytics before
 * the SDK interface and routes both through the static helper. That helper converts a null module
 * result into a NullPointerException.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideMapAnalyticsHandlerFactory implements Factory<MapAnalyticsHandler> {
  private final LaunchModule module;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private LaunchModule_ProvideMapAnalyticsHandlerFactory(LaunchModule module,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<SdkInterface> sdkInterfaceProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
  }

  @Override
  public MapAnalyticsHandler get() {
    // Both values are fetched fresh on each call, and the handler is not cached.
    return provideMapAnalyticsHandler(module, analyticsProvider.get(), sdkInterfaceProvider.get());
  }

  /**
   * The two providers have different type arguments, so passing them to create() in swapped order
   * is a compile error.
   */
  public static LaunchModule_ProvideMapAnalyticsHandlerFactory create(LaunchModule module,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<SdkInterface> sdkInterfaceProvider) {
    return new LaunchModule_ProvideMapAnalyticsHandlerFactory(module, analyticsProvider, sdkInterfaceProvider);
  }

  public static MapAnalyticsHandler provideMapAnalyticsHandler(LaunchModule instance,
      AnalyticsEvents analytics, SdkInterface sdkInterface) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapAnalyticsHandler(analytics, sdkInterface));
  }
}
