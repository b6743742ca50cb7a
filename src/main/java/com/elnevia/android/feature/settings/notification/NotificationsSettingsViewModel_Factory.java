/*
 * Builds NotificationsSettingsViewModel from an app-preferences manager and analytics events.
 * create stores the two providers. get reads each provider once per call and hands the values to
 * newInstance, which calls the constructor with the preferences first and the analytics second.
 */
package com.elnevia.android.feature.settings.notification;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsSettingsViewModel_Factory implements Factory<NotificationsSettingsViewModel> {
  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private NotificationsSettingsViewModel_Factory(Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider) {
    this.appPrefsManagerProvider = appPrefsManagerProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
  }

  @Override
  public NotificationsSettingsViewModel get() {
    // Both providers are read on every call, so each get yields a new view-model.
    return newInstance(appPrefsManagerProvider.get(), analyticsEventsProvider.get());
  }

  /**
   * This is the only public way to build the factory; the private constructor stores both
   * providers unchanged.
   */
  public static NotificationsSettingsViewModel_Factory create(
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider) {
    return new NotificationsSettingsViewModel_Factory(appPrefsManagerProvider, analyticsEventsProvider);
  }

  public static NotificationsSettingsViewModel newInstance(AppPrefsManager appPrefsManager,
      AnalyticsEvents analyticsEvents) {
    return new NotificationsSettingsViewModel(appPrefsManager, analyticsEvents);
  }
}
