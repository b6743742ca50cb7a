/*
 * Builds a FetchOfferingUseCase around a SubscriptionRepository. The provider kept by create is
 * resolved on each get() and passed to newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FetchOfferingUseCase_Factory implements Factory<FetchOfferingUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private FetchOfferingUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public FetchOfferingUseCase get() {
    return newInstance(subscriptionRepositoryProvider.get());
  }

  public static FetchOfferingUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new FetchOfferingUseCase_Factory(subscriptionRepositoryProvider);
  }

  public static FetchOfferingUseCase newInstance(SubscriptionRepository subscriptionRepository) {
    // Constructs a new use case per call. Callers holding a repository can use this directly.
    return new FetchOfferingUseCase(subscriptionRepository);
  }
}
