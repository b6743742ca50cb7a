/*
 * Builds TrackProPostTrialFirstChargeUseCase, which needs five collaborators: the subscription
 * repository, the app preferences manager, the user manager, analytics events and a
 * SyncPurchaseAttributionUseCase. create captures a provider for each, and get resolves them in
 * that order and passes them to newInstance, which calls the constructor. Because one dependency
 * is itself a use case, resolving it through its provider may build that use case and its own
 * dependencies before this one is constructed.
 */
package com.elnevia.domain.usecase;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackProPostTrialFirstChargeUseCase_Factory implements Factory<TrackProPostTrialFirstChargeUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  /**
   * Supplies another use case rather than a repository or service, and it is resolved last in get.
   */
  private final Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider;

  private TrackProPostTrialFirstChargeUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.syncPurchaseAttributionUseCaseProvider = syncPurchaseAttributionUseCaseProvider;
  }

  @Override
  public TrackProPostTrialFirstChargeUseCase get() {
    // All five providers are resolved on every call before the constructor runs. An exception from
    // any of them propagates out of get, and no use case is returned.
    return newInstance(subscriptionRepositoryProvider.get(), prefsManagerProvider.get(), userManagerProvider.get(), analyticsProvider.get(), syncPurchaseAttributionUseCaseProvider.get());
  }

  public static TrackProPostTrialFirstChargeUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider) {
    return new TrackProPostTrialFirstChargeUseCase_Factory(subscriptionRepositoryProvider, prefsManagerProvider, userManagerProvider, analyticsProvider, syncPurchaseAttributionUseCaseProvider);
  }

  public static TrackProPostTrialFirstChargeUseCase newInstance(
      SubscriptionRepository subscriptionRepository, AppPrefsManager prefsManager,
      UserManager userManager, AnalyticsEvents analytics,
      SyncPurchaseAttributionUseCase syncPurchaseAttributionUseCase) {
    // Arguments are forwarded in the constructor's parameter order with no null checks.
    return new TrackProPostTrialFirstChargeUseCase(subscriptionRepository, prefsManager, userManager, analytics, syncPurchaseAttributionUseCase);
  }
}
