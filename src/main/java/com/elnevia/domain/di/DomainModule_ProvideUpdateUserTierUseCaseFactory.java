/*
 * Supplies an UpdateUserTierUseCase by passing a SubscriptionRepository and a MixpanelDelegate to
 * DomainModule.INSTANCE.provideUpdateUserTierUseCase. create stores the two providers. Each get()
 * resolves them and then calls the static provide method.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.domain.usecase.UpdateUserTierUseCase;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideUpdateUserTierUseCaseFactory implements Factory<UpdateUserTierUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  private DomainModule_ProvideUpdateUserTierUseCaseFactory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.mixpanelDelegateProvider = mixpanelDelegateProvider;
  }

  @Override
  public UpdateUserTierUseCase get() {
    // Resolves the repository first and the delegate second, matching the order of the module
    // method's parameters. Nothing is cached between calls.
    return provideUpdateUserTierUseCase(subscriptionRepositoryProvider.get(), mixpanelDelegateProvider.get());
  }

  public static DomainModule_ProvideUpdateUserTierUseCaseFactory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider) {
    return new DomainModule_ProvideUpdateUserTierUseCaseFactory(subscriptionRepositoryProvider, mixpanelDelegateProvider);
  }

  public static UpdateUserTierUseCase provideUpdateUserTierUseCase(
      SubscriptionRepository subscriptionRepository, MixpanelDelegate mixpanelDelegate) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideUpdateUserTierUseCase(subscriptionRepository, mixpanelDelegate));
  }
}
