/*
 * Builds an ObserveUserTierUseCase around a SubscriptionRepository. The provider kept by create is
 * resolved on each get() and handed to newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveUserTierUseCase_Factory implements Factory<ObserveUserTierUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private ObserveUserTierUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public ObserveUserTierUseCase get() {
    // Every call resolves the repository again and constructs a new use case; the factory keeps
    // neither.
    return newInstance(subscriptionRepositoryProvider.get());
  }

  public static ObserveUserTierUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new ObserveUserTierUseCase_Factory(subscriptionRepositoryProvider);
  }

  public static ObserveUserTierUseCase newInstance(
      SubscriptionRepository subscriptionRepository) {
    return new ObserveUserTierUseCase(subscriptionRepository);
  }
}
