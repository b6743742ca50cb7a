/*
 * Builds GpsAccuracyDelegateImpl objects from two providers, one for the preferences manager and
 * one for the map analytics handler. Each get() asks both providers for a value and hands them to
 * newInstance, which calls the delegate's constructor. create is a static shortcut for the
 * constructor.
 */
package com.elnevia.android.ui.main.banners;

import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpsAccuracyDelegateImpl_Factory implements Factory<GpsAccuracyDelegateImpl> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  public GpsAccuracyDelegateImpl_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  @Override
  public GpsAccuracyDelegateImpl get() {
    // Both providers are queried on every call, so whether two delegates share a preferences
    // manager or analytics handler depends only on how those providers are scoped.
    return newInstance(prefsManagerProvider.get(), analyticsHandlerProvider.get());
  }

  public static GpsAccuracyDelegateImpl_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider) {
    return new GpsAccuracyDelegateImpl_Factory(prefsManagerProvider, analyticsHandlerProvider);
  }

  /**
   * Static so the delegate can be built directly from ready values without holding providers.
   */
  public static GpsAccuracyDelegateImpl newInstance(AppPrefsManager prefsManager,
      MapAnalyticsHandler analyticsHandler) {
    return new GpsAccuracyDelegateImpl(prefsManager, analyticsHandler);
  }
}
