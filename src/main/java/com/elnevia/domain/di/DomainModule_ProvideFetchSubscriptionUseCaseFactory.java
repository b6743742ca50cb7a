/*
 * Supplies FetchAndSyncSubscriptionUseCase from five inputs: a SubscriptionRepository, a
 * UserManager, a Logger, a MixpanelDelegate and a SyncPurchaseAttributionUseCase. get() resolves
 * the five providers in that order. It passes the values to DomainModule.INSTANCE through the
 * static provideFetchSubscriptionUseCase, which rejects a null result.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase;
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideFetchSubscriptionUseCaseFactory implements Factory<FetchAndSyncSubscriptionUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MixpanelDelegate> mixpanelDelegateProvider;

  /**
   * One use case is fed into another here, so building this one first requires a
   * SyncPurchaseAttributionUseCase from its provider.
   */
  private final Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider;

  /**
   * Private; create() stores the five providers unresolved, so none is queried until get().
   */
  private DomainModule_ProvideFetchSubscriptionUseCaseFactory(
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

  /**
   * Java evaluates the arguments left to right, so if any provider throws, the ones after it are
   * not queried and the module is never called.
   */
  @Override
  public FetchAndSyncSubscriptionUseCase get() {
    return provideFetchSubscriptionUseCase(subscriptionRepositoryProvider.get(), userManagerProvider.get(), loggerProvider.get(), mixpanelDelegateProvider.get(), syncPurchaseAttributionUseCaseProvider.get());
  }

  public static DomainModule_ProvideFetchSubscriptionUseCaseFactory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Logger> loggerProvider,
      Provider<MixpanelDelegate> mixpanelDelegateProvider,
      Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider) {
    return new DomainModule_ProvideFetchSubscriptionUseCaseFactory(subscriptionRepositoryProvider, userManagerProvider, loggerProvider, mixpanelDelegateProvider, syncPurchaseAttributionUseCaseProvider);
  }

  /**
   * Entry for callers that already hold all five values; a null from the module throws
   * NullPointerException.
   */
  public static FetchAndSyncSubscriptionUseCase provideFetchSubscriptionUseCase(
      SubscriptionRepository subscriptionRepository, UserManager userManager, Logger logger,
      MixpanelDelegate mixpanelDelegate,
      SyncPurchaseAttributionUseCase syncPurchaseAttributionUseCase) {
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideFetchSubscriptionUseCase(subscriptionRepository, userManager, logger, mixpanelDelegate, syncPurchaseAttributionUseCase));
  }
}
