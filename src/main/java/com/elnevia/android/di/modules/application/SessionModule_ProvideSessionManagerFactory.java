/*
 * Creates a SessionManager through the static SessionModule.INSTANCE from a UserManager,
 * AnalyticsEvents, a MixpanelDelegate and a LogoutUseCase. Because the module is a static
 * instance, the factory stores only the four providers and no module reference. Each get()
 * resolves the providers left to right and passes the values to the static provideSessionManager,
 * which calls the module and rejects null.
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

public final class SessionModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  /**
   * Private; instances come only from create(), whose argument order matches this constructor.
   */
  private SessionModule_ProvideSessionManagerFactory(Provider<UserManager> userManagerProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    this.userManagerProvider = userManagerProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.mixpanelDelegateProvider = mixpanelDelegateProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public SessionManager get() {
    // The providers are queried again on every call, so this factory retains no SessionManager.
    return provideSessionManager(userManagerProvider.get(), analyticsEventsProvider.get(), mixpanelDelegateProvider.get(), logoutUseCaseProvider.get());
  }

  public static SessionModule_ProvideSessionManagerFactory create(
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsEventsProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    return new SessionModule_ProvideSessionManagerFactory(userManagerProvider, analyticsEventsProvider, mixpanelDelegateProvider, logoutUseCaseProvider);
  }

  public static SessionManager provideSessionManager(UserManager userManager,
      AnalyticsEvents analyticsEvents, MixpanelDelegate mixpanelDelegate,
      LogoutUseCase logoutUseCase) {
    // A null from SessionModule becomes a NullPointerException here, before any caller sees it.
    return Preconditions.checkNotNullFromProvides(SessionModule.INSTANCE.provideSessionManager(userManager, analyticsEvents, mixpanelDelegate, logoutUseCase));
  }
}
