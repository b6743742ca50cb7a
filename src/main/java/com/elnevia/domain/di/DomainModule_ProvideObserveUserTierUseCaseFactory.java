/*
 * Supplies ObserveUserTierUseCase. Each get() resolves a SubscriptionRepository from the stored
 * provider and passes it to DomainModule.INSTANCE through the static
 * provideObserveUserTierUseCase.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideObserveUserTierUseCaseFactory implements Factory<ObserveUserTierUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * Private; create() is the entry point and keeps the provider unresolved until get().
   */
  private DomainModule_ProvideObserveUserTierUseCaseFactory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public ObserveUserTierUseCase get() {
    return provideObserveUserTierUseCase(subscriptionRepositoryProvider.get());
  }

  public static DomainModule_ProvideObserveUserTierUseCaseFactory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new DomainModule_ProvideObserveUserTierUseCaseFactory(subscriptionRepositoryProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so a null use case never reaches the
   * caller.
   */
  public static ObserveUserTierUseCase provideObserveUserTierUseCase(
      SubscriptionRepository subscriptionRepository) {
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideObserveUserTierUseCase(subscriptionRepository));
  }
}
