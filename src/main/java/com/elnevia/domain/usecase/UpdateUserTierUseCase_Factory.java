/*
 * Builds UpdateUserTierUseCase for Dagger from a subscription repository and a MixpanelDelegate.
 * create wraps the two providers in a factory, and get pulls one value from each and constructs
 * the use case through newInstance. newInstance can also be called directly when both objects are
 * already at hand.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateUserTierUseCase_Factory implements Factory<UpdateUserTierUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  private UpdateUserTierUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.mixpanelDelegateProvider = mixpanelDelegateProvider;
  }

  @Override
  public UpdateUserTierUseCase get() {
    // Nothing is cached between calls: every get resolves both providers again and returns a fresh
    // use case.
    return newInstance(subscriptionRepositoryProvider.get(), mixpanelDelegateProvider.get());
  }

  public static UpdateUserTierUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    return new UpdateUserTierUseCase_Factory(subscriptionRepositoryProvider, mixpanelDelegateProvider);
  }

  public static UpdateUserTierUseCase newInstance(
      SubscriptionRepository subscriptionRepository, MixpanelDelegate mixpanelDelegate) {
    return new UpdateUserTierUseCase(subscriptionRepository, mixpanelDelegate);
  }
}
