/*
 * Dagger factory that builds a MixpanelDelegate from four providers: create stores them, get()
 * pulls a value from each one in the constructor's order and passes them to newInstance, which
 * calls the constructor directly.
 */
package com.elnevia.mixpaneldelegate;

import android.content.Context;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MixpanelDelegate through its @Inject constructor; every get() makes a new instance.
 */
public final class MixpanelDelegate_Factory implements Factory<MixpanelDelegate> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory.
   */
  private MixpanelDelegate_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<Context> contextProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MixpanelDelegate get() {
    // No provider is read until get(), so each dependency is resolved only when a delegate is
    // actually requested; reads follow the order prefs manager, user manager, analytics, context.
    return newInstance(prefsManagerProvider.get(), userManagerProvider.get(), analyticsProvider.get(), contextProvider.get());
  }

  public static MixpanelDelegate_Factory create(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<Context> contextProvider) {
    return new MixpanelDelegate_Factory(prefsManagerProvider, userManagerProvider, analyticsProvider, contextProvider);
  }

  /**
   * Takes ready values instead of providers, so a caller that already holds all four dependencies
   * can build a delegate without a factory.
   */
  public static MixpanelDelegate newInstance(AppPrefsManager prefsManager, UserManager userManager,
      AnalyticsEvents analyticsProvider, Context context) {
    return new MixpanelDelegate(prefsManager, userManager, analyticsProvider, context);
  }
}
