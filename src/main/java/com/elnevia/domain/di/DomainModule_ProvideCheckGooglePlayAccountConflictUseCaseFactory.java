/*
 * Supplies CheckGooglePlayAccountConflictUseCase. On each call, get() resolves a
 * SubscriptionRepository from the stored provider and passes it to the DomainModule singleton.
 * Unlike the CoreModule factories, it keeps no module instance and reaches the module through the
 * static INSTANCE field.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.domain.usecase.CheckGooglePlayAccountConflictUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideCheckGooglePlayAccountConflictUseCaseFactory implements Factory<CheckGooglePlayAccountConflictUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * Private; only create() builds this, and it stores the provider unresolved, so the repository
   * is requested only when get() runs.
   */
  private DomainModule_ProvideCheckGooglePlayAccountConflictUseCaseFactory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public CheckGooglePlayAccountConflictUseCase get() {
    return provideCheckGooglePlayAccountConflictUseCase(subscriptionRepositoryProvider.get());
  }

  public static DomainModule_ProvideCheckGooglePlayAccountConflictUseCaseFactory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new DomainModule_ProvideCheckGooglePlayAccountConflictUseCaseFactory(subscriptionRepositoryProvider);
  }

  /**
   * Callable directly with a repository in hand; throws NullPointerException if the module returns
   * null.
   */
  public static CheckGooglePlayAccountConflictUseCase provideCheckGooglePlayAccountConflictUseCase(
      SubscriptionRepository subscriptionRepository) {
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideCheckGooglePlayAccountConflictUseCase(subscriptionRepository));
  }
}
