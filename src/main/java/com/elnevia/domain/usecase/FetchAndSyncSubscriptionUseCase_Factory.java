/*
 * Builds a FetchAndSyncSubscriptionUseCase from five collaborators: a subscription repository, a
 * UserManager, a Logger, a MixpanelDelegate and a SyncPurchaseAttributionUseCase. create stores
 * the five providers. Each get() resolves them in constructor order and passes the results to
 * newInstance, which calls the constructor. One of the five dependencies is itself a use case, so
 * resolving that provider may build a further part of the graph before this use case exists.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FetchAndSyncSubscriptionUseCase_Factory implements Factory<FetchAndSyncSubscriptionUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  /**
   * Source of another use case that the constructed object receives as a collaborator. Its
   * provider is resolved last in get().
   */
  private final Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider;

  private FetchAndSyncSubscriptionUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Logger> loggerProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider,
      Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.loggerProvider = loggerProvider;
    this.mixpanelDelegateProvider = mixpanelDelegateProvider;
    this.syncPurchaseAttributionUseCaseProvider = syncPurchaseAttributionUseCaseProvider;
  }

  @Override
  public FetchAndSyncSubscriptionUseCase get() {
    // Left-to-right argument evaluation resolves the repository, user manager, logger, delegate
    // and sync use case in that order. A provider that throws stops every later one from being
    // resolved.
    return newInstance(subscriptionRepositoryProvider.get(), userManagerProvider.get(), loggerProvider.get(), mixpanelDelegateProvider.get(), syncPurchaseAttributionUseCaseProvider.get());
  }

  public static FetchAndSyncSubscriptionUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Logger> loggerProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider,
      Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider) {
    return new FetchAndSyncSubscriptionUseCase_Factory(subscriptionRepositoryProvider, userManagerProvider, loggerProvider, mixpanelDelegateProvider, syncPurchaseAttributionUseCaseProvider);
  }

  public static FetchAndSyncSubscriptionUseCase newInstance(
      SubscriptionRepository subscriptionRepository, UserManager userManager, Logger logger,
      MixpanelDelegate mixpanelDelegate,
      SyncPurchaseAttributionUseCase syncPurchaseAttributionUseCase) {
    // Each call constructs a new use case; the five arguments are handed over in the same order as
    // the constructor's parameters.
    return new FetchAndSyncSubscriptionUseCase(subscriptionRepository, userManager, logger, mixpanelDelegate, syncPurchaseAttributionUseCase);
  }
}
