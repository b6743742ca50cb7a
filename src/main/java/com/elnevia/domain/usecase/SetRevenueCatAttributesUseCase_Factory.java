/*
 * Wraps a single subscription repository provider so Dagger can build
 * SetRevenueCatAttributesUseCase on demand. get resolves the provider and constructs a fresh use
 * case through newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetRevenueCatAttributesUseCase_Factory implements Factory<SetRevenueCatAttributesUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private SetRevenueCatAttributesUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public SetRevenueCatAttributesUseCase get() {
    // A new use case is returned on every call. Only the repository's own binding decides whether
    // the same repository is reused across calls.
    return newInstance(subscriptionRepositoryProvider.get());
  }

  public static SetRevenueCatAttributesUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new SetRevenueCatAttributesUseCase_Factory(subscriptionRepositoryProvider);
  }

  public static SetRevenueCatAttributesUseCase newInstance(
      SubscriptionRepository subscriptionRepository) {
    return new SetRevenueCatAttributesUseCase(subscriptionRepository);
  }
}
