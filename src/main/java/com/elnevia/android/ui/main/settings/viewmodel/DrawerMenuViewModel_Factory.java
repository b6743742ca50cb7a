/*
 * Builds DrawerMenuViewModel instances for Dagger from analytics, user and session providers. get
 * reads each provider once per call, left to right, and hands the values to newInstance, which
 * runs the constructor. Every call therefore yields a new view model, while whether the three
 * dependencies are shared depends only on how their providers are bound.
 */
package com.elnevia.android.ui.main.settings.viewmodel;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.corecomponent.usermanager.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerMenuViewModel_Factory implements Factory<DrawerMenuViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public DrawerMenuViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public DrawerMenuViewModel get() {
    return newInstance(analyticsProvider.get(), userManagerProvider.get(), sessionManagerProvider.get());
  }

  public static DrawerMenuViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new DrawerMenuViewModel_Factory(analyticsProvider, userManagerProvider, sessionManagerProvider);
  }

  /**
   * Takes ready dependencies in the constructor's order: analytics, user manager, session manager.
   * create and this factory's constructor take their providers in the same order.
   */
  public static DrawerMenuViewModel newInstance(AnalyticsEvents analytics,
      UserManager userManager, SessionManager sessionManager) {
    return new DrawerMenuViewModel(analytics, userManager, sessionManager);
  }
}
