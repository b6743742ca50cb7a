/*
 * Supplies UpgradeUserTierUseCase to Dagger by calling its constructor directly, with the
 * subscription repository and Mixpanel delegate taken from providers on each get. Unlike the
 * DomainModule factory for the same type, it applies no null check, since a constructor cannot
 * return null.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpgradeUserTierUseCase_Factory implements Factory<UpgradeUserTierUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  private UpgradeUserTierUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.mixpanelDelegateProvider = mixpanelDelegateProvider;
  }

  @Override
  public UpgradeUserTierUseCase get() {
    // Resolves both providers on every call, so each get builds a new use case object.
    return newInstance(subscriptionRepositoryProvider.get(), mixpanelDelegateProvider.get());
  }

  public static UpgradeUserTierUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    return new UpgradeUserTierUseCase_Factory(subscriptionRepositoryProvider, mixpanelDelegateProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand.
   */
  public static UpgradeUserTierUseCase newInstance(SubscriptionRepository subscriptionRepository,
      MixpanelDelegate mixpanelDelegate) {
    return new UpgradeUserTierUseCase(subscriptionRepository, mixpanelDelegate);
  }
}
