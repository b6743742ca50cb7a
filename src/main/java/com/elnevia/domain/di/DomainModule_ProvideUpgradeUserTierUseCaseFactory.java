/*
 * Supplies UpgradeUserTierUseCase to Dagger by delegating to DomainModule's provide method rather
 * than to a constructor. get resolves the subscription repository and the Mixpanel delegate from
 * their providers. It passes them to the static provideUpgradeUserTierUseCase, which calls the
 * module's singleton INSTANCE and rejects a null result.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.domain.usecase.UpgradeUserTierUseCase;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideUpgradeUserTierUseCaseFactory implements Factory<UpgradeUserTierUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  private DomainModule_ProvideUpgradeUserTierUseCaseFactory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.mixpanelDelegateProvider = mixpanelDelegateProvider;
  }

  @Override
  public UpgradeUserTierUseCase get() {
    return provideUpgradeUserTierUseCase(subscriptionRepositoryProvider.get(), mixpanelDelegateProvider.get());
  }

  public static DomainModule_ProvideUpgradeUserTierUseCaseFactory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    return new DomainModule_ProvideUpgradeUserTierUseCaseFactory(subscriptionRepositoryProvider, mixpanelDelegateProvider);
  }

  public static UpgradeUserTierUseCase provideUpgradeUserTierUseCase(
      SubscriptionRepository subscriptionRepository, MixpanelDelegate mixpanelDelegate) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // null use case therefore fails here, at injection time, instead of later where the use case
    // is used.
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideUpgradeUserTierUseCase(subscriptionRepository, mixpanelDelegate));
  }
}
