/*
 * Builds SaveLocationRewardedAdAnalytics from an AnalyticsEvents and an OfflineSyncManager, each
 * held behind its own provider. create only stores the providers, so no dependency is resolved
 * until get() is called. Every get() then reads both providers in argument order and passes the
 * values to newInstance, giving a new object per call. newInstance can also be called directly
 * with ready values.
 */
package com.elnevia.android.utils;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.offlinesync.OfflineSyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaveLocationRewardedAdAnalytics_Factory implements Factory<SaveLocationRewardedAdAnalytics> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<OfflineSyncManager> offlineSyncManagerProvider;

  private SaveLocationRewardedAdAnalytics_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.offlineSyncManagerProvider = offlineSyncManagerProvider;
  }

  @Override
  public SaveLocationRewardedAdAnalytics get() {
    return newInstance(analyticsProvider.get(), offlineSyncManagerProvider.get());
  }

  public static SaveLocationRewardedAdAnalytics_Factory create(
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider) {
    return new SaveLocationRewardedAdAnalytics_Factory(analyticsProvider, offlineSyncManagerProvider);
  }

  public static SaveLocationRewardedAdAnalytics newInstance(AnalyticsEvents analytics,
      OfflineSyncManager offlineSyncManager) {
    return new SaveLocationRewardedAdAnalytics(analytics, offlineSyncManager);
  }
}
