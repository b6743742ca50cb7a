/*
 * Builds a LogoutUseCase from a SubscriptionRepository and a MixpanelDelegate. create keeps both
 * providers. Each get() resolves them and passes them to newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  private LogoutUseCase_Factory(Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.mixpanelDelegateProvider = mixpanelDelegateProvider;
  }

  @Override
  public LogoutUseCase get() {
    // Resolves the repository before the delegate, matching the constructor's parameter order.
    // Each call returns a new use case.
    return newInstance(subscriptionRepositoryProvider.get(), mixpanelDelegateProvider.get());
  }

  public static LogoutUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    return new LogoutUseCase_Factory(subscriptionRepositoryProvider, mixpanelDelegateProvider);
  }

  public static LogoutUseCase newInstance(SubscriptionRepository subscriptionRepository,
      MixpanelDelegate mixpanelDelegate) {
    // Calls the constructor directly, so a caller that already holds both collaborators can build
    // the use case without providers.
    return new LogoutUseCase(subscriptionRepository, mixpanelDelegate);
  }
}
