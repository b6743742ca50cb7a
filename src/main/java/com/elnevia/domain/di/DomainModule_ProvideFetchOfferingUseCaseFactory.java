/*
 * Supplies FetchOfferingUseCase by resolving a SubscriptionRepository on each get() and passing it
 * to DomainModule.INSTANCE through the static provideFetchOfferingUseCase.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.domain.usecase.FetchOfferingUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideFetchOfferingUseCaseFactory implements Factory<FetchOfferingUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * Private; create() is the entry point and keeps the provider for later resolution.
   */
  private DomainModule_ProvideFetchOfferingUseCaseFactory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public FetchOfferingUseCase get() {
    return provideFetchOfferingUseCase(subscriptionRepositoryProvider.get());
  }

  public static DomainModule_ProvideFetchOfferingUseCaseFactory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new DomainModule_ProvideFetchOfferingUseCaseFactory(subscriptionRepositoryProvider);
  }

  /**
   * Usable directly with a repository already in hand; a null from the module throws
   * NullPointerException.
   */
  public static FetchOfferingUseCase provideFetchOfferingUseCase(
      SubscriptionRepository subscriptionRepository) {
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideFetchOfferingUseCase(subscriptionRepository));
  }
}
