/*
 * Builds a DebugSettingsViewModel from eight Dagger providers, one of them for the
 * SavedStateHandle. create() only stores the providers. Each get() reads every provider once, in
 * constructor order, and passes the eight values to newInstance(), which calls the constructor
 * directly. So every get() returns a new view model. The shared dependencies and the saved-state
 * handle are whatever the providers return at that moment.
 */
package com.elnevia.android.feature.settings.debug;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.feature.ads.debug.AdsDebugConfigRepository;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugSettingsViewModel_Factory implements Factory<DebugSettingsViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private final Provider<AdsDebugConfigRepository> adsDebugConfigProvider;

  private final Provider<W3WAdsManager> adsManagerProvider;

  private final Provider<SdkInterface> sdkProvider;

  /**
   * Read on every get() like the others, so the handle a view model receives is the one this
   * provider returns when that view model is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so instances come only through create().
   */
  private DebugSettingsViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider,
      Provider<AdsDebugConfigRepository> adsDebugConfigProvider,
      Provider<W3WAdsManager> adsManagerProvider, Provider<SdkInterface> sdkProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.adsDebugConfigProvider = adsDebugConfigProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.sdkProvider = sdkProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DebugSettingsViewModel get() {
    // Argument order must mirror the constructor: prefs, session, subscriptions, analytics, ads
    // debug config, ads manager, SDK, saved state. Building one view model therefore makes eight
    // provider calls.
    return newInstance(prefsManagerProvider.get(), sessionManagerProvider.get(), subscriptionRepositoryProvider.get(), analyticsEventsProvider.get(), adsDebugConfigProvider.get(), adsManagerProvider.get(), sdkProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Only wraps the eight providers; none is read here, so any failure in a provider appears later,
   * at get().
   */
  public static DebugSettingsViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider,
      Provider<AdsDebugConfigRepository> adsDebugConfigProvider,
      Provider<W3WAdsManager> adsManagerProvider, Provider<SdkInterface> sdkProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DebugSettingsViewModel_Factory(prefsManagerProvider, sessionManagerProvider, subscriptionRepositoryProvider, analyticsEventsProvider, adsDebugConfigProvider, adsManagerProvider, sdkProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold all eight dependencies, including a SavedStateHandle, build the
   * view model without providers.
   */
  public static DebugSettingsViewModel newInstance(AppPrefsManager prefsManager,
      SessionManager sessionManager, SubscriptionRepository subscriptionRepository,
      AnalyticsEvents analyticsEvents, AdsDebugConfigRepository adsDebugConfigRepository,
      W3WAdsManager adsManager, SdkInterface sdk, SavedStateHandle savedStateHandle) {
    return new DebugSettingsViewModel(prefsManager, sessionManager, subscriptionRepository, analyticsEvents, adsDebugConfigRepository, adsManager, sdk, savedStateHandle);
  }
}
