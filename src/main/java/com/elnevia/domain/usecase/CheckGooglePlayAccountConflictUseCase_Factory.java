/*
 * Builds a CheckGooglePlayAccountConflictUseCase around a SubscriptionRepository. create stores
 * the provider, and each get() resolves it and calls the use case constructor through newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckGooglePlayAccountConflictUseCase_Factory implements Factory<CheckGooglePlayAccountConflictUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private CheckGooglePlayAccountConflictUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public CheckGooglePlayAccountConflictUseCase get() {
    // Each call resolves the repository provider again and returns a newly constructed use case.
    return newInstance(subscriptionRepositoryProvider.get());
  }

  public static CheckGooglePlayAccountConflictUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new CheckGooglePlayAccountConflictUseCase_Factory(subscriptionRepositoryProvider);
  }

  public static CheckGooglePlayAccountConflictUseCase newInstance(
      SubscriptionRepository subscriptionRepository) {
    // Calls the constructor directly, so a caller that already holds a repository can skip the
    // provider.
    return new CheckGooglePlayAccountConflictUseCase(subscriptionRepository);
  }
}
