/*
 * Supplies the delegate this class is a Factory for by resolving an AppPrefsManager, a
 * UserManager, AnalyticsEvents and a Context from providers and passing them to
 * ApplicationModule's provides method. get resolves all four on every call and goes through the
 * static proxy, which makes the module call and rejects a null result. No delegate is cached here.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideMixpanelDelegateFactory implements Factory<MixpanelDelegate> {
  private final ApplicationModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideMixpanelDelegateFactory(ApplicationModule module,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MixpanelDelegate get() {
    // Resolution order is prefs, then user manager, then analytics, then Context; if one provider
    // throws, the later ones and the module are skipped.
    return provideMixpanelDelegate(module, prefsManagerProvider.get(), userManagerProvider.get(), analyticsProvider.get(), contextProvider.get());
  }

  /**
   * The only entry point, since the constructor is private; it stores the providers without
   * calling them.
   */
  public static ApplicationModule_ProvideMixpanelDelegateFactory create(ApplicationModule module, Provider<AppPrefsManager> prefsManagerProvider, Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideMixpanelDelegateFactory(module, prefsManagerProvider, userManagerProvider, analyticsProvider, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideMixpanelDelegate(AppPrefsManager, UserManager, AnalyticsEvents, Context)}. */
  public static MixpanelDelegate provideMixpanelDelegate(ApplicationModule instance, AppPrefsManager prefsManager, UserManager userManager, AnalyticsEvents analytics, Context context) {
    // Throws NullPointerException here if the module returns null, so injection fails at once
    // instead of handing out null.
    return Preconditions.checkNotNullFromProvides(instance.provideMixpanelDelegate(prefsManager, userManager, analytics, context));
  }
}
