/*
 * Builds DrawerMenuViewModel instances from eight dependency providers. A caller gets the factory
 * through create, which stores the providers unchanged, and then calls get whenever it needs a
 * view model. get pulls one value from each provider and hands them to newInstance, which calls
 * the constructor. Each call to get builds a new view model; whether the dependencies inside it
 * are shared between calls depends on the providers given to create. create, the constructor, get
 * and newInstance pass every argument by position, so their parameter orders must stay the same.
 */
package com.elnevia.android.ui.main.drawerMenu;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.ui.main.delegate.DashboardDelegateImpl;
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl;
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Factory, so a holder can ask for view models through get alone without knowing any of
 * the eight dependencies.
 */
public final class DrawerMenuViewModel_Factory implements Factory<DrawerMenuViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<DashboardDelegateImpl> dashboardDelegateProvider;

  private final Provider<NotificationsDelegateImpl> notificationsDelegateProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider;

  /**
   * Private, so create is the only way in from outside. The providers are stored without checks,
   * so a null provider only fails with an exception when get first reads it.
   */
  private DrawerMenuViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<DashboardDelegateImpl> dashboardDelegateProvider,
      Provider<NotificationsDelegateImpl> notificationsDelegateProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider) {
    this.analyticsProvider = analyticsProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.userManagerProvider = userManagerProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.dashboardDelegateProvider = dashboardDelegateProvider;
    this.notificationsDelegateProvider = notificationsDelegateProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.actionPanelDelegateProvider = actionPanelDelegateProvider;
  }

  @Override
  public DrawerMenuViewModel get() {
    // Reads the providers in constructor parameter order. If any provider throws, no view model is
    // built and the providers after it are not read.
    return newInstance(analyticsProvider.get(), analyticsHandlerProvider.get(), userManagerProvider.get(), observeUserTierUseCaseProvider.get(), dashboardDelegateProvider.get(), notificationsDelegateProvider.get(), sessionManagerProvider.get(), actionPanelDelegateProvider.get());
  }

  public static DrawerMenuViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<DashboardDelegateImpl> dashboardDelegateProvider,
      Provider<NotificationsDelegateImpl> notificationsDelegateProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider) {
    return new DrawerMenuViewModel_Factory(analyticsProvider, analyticsHandlerProvider, userManagerProvider, observeUserTierUseCaseProvider, dashboardDelegateProvider, notificationsDelegateProvider, sessionManagerProvider, actionPanelDelegateProvider);
  }

  /**
   * Takes finished dependencies instead of providers, so a view model can be built without a
   * factory. It only forwards its eight arguments to the constructor in the same order.
   */
  public static DrawerMenuViewModel newInstance(AnalyticsEvents analytics,
      MapAnalyticsHandler analyticsHandler, UserManager userManager,
      ObserveUserTierUseCase observeUserTierUseCase, DashboardDelegateImpl dashboardDelegate,
      NotificationsDelegateImpl notificationsDelegate, SessionManager sessionManager,
      ActionPanelDelegateImpl actionPanelDelegate) {
    return new DrawerMenuViewModel(analytics, analyticsHandler, userManager, observeUserTierUseCase, dashboardDelegate, notificationsDelegate, sessionManager, actionPanelDelegate);
  }
}
