/*
 * Creates a MapAnalyticsHandler from an AnalyticsEvents instance and an SdkInterface, both
 * supplied through providers. get() resolves the analytics dependency first and the SDK one
 * second. It hands both to the static provide method, which delegates to MapModule and throws on a
 * null result.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideMapAnalyticsHandlerFactory implements Factory<MapAnalyticsHandler> {
  private final MapModule module;

  /**
   * The field is named after analytics, not after the AnalyticsEvents type it supplies. Its value
   * is passed as the module method's analyticsEvents argument.
   */
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  public MapModule_ProvideMapAnalyticsHandlerFactory(MapModule module,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<SdkInterface> sdkInterfaceProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
  }

  @Override
  public MapAnalyticsHandler get() {
    return provideMapAnalyticsHandler(module, analyticsProvider.get(), sdkInterfaceProvider.get());
  }

  public static MapModule_ProvideMapAnalyticsHandlerFactory create(MapModule module,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<SdkInterface> sdkInterfaceProvider) {
    return new MapModule_ProvideMapAnalyticsHandlerFactory(module, analyticsProvider, sdkInterfaceProvider);
  }

  public static MapAnalyticsHandler provideMapAnalyticsHandler(MapModule instance,
      AnalyticsEvents analyticsEvents, SdkInterface sdkInterface) {
    // The module receives the analytics events before the SDK interface, matching its parameter
    // order.
    return Preconditions.checkNotNullFromProvides(instance.provideMapAnalyticsHandler(analyticsEvents, sdkInterface));
  }
}
