/*
 * Builds a SessionManager through ApplicationModule from four inputs: a UserManager,
 * AnalyticsEvents, a MixpanelDelegate and a LogoutUseCase. create() stores their providers, and
 * get() resolves them left to right and forwards the values to the static provideSessionManager,
 * which rejects a null result. SessionModule_ProvideSessionManagerFactory in this package takes
 * the same four inputs but calls SessionModule instead of an ApplicationModule instance.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.domain.usecase.LogoutUseCase;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final ApplicationModule module;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Named analyticsProvider here, while the SessionModule factory calls the same dependency
   * analyticsEventsProvider; both supply AnalyticsEvents.
   */
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private ApplicationModule_ProvideSessionManagerFactory(ApplicationModule module,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.mixpanelDelegateProvider = mixpanelDelegateProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public SessionManager get() {
    // No caching: each call asks all four providers again and returns whatever the module
    // produces.
    return provideSessionManager(module, userManagerProvider.get(), analyticsProvider.get(), mixpanelDelegateProvider.get(), logoutUseCaseProvider.get());
  }

  public static ApplicationModule_ProvideSessionManagerFactory create(ApplicationModule module,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    return new ApplicationModule_ProvideSessionManagerFactory(module, userManagerProvider, analyticsProvider, mixpanelDelegateProvider, logoutUseCaseProvider);
  }

  public static SessionManager provideSessionManager(ApplicationModule instance,
      UserManager userManager, AnalyticsEvents analytics, MixpanelDelegate mixpanelDelegate,
      LogoutUseCase logoutUseCase) {
    // Null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(userManager, analytics, mixpanelDelegate, logoutUseCase));
  }
}
