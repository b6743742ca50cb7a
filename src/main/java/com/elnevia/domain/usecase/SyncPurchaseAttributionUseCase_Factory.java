/*
 * Lets Dagger build SyncPurchaseAttributionUseCase from three dependencies: a subscription
 * repository, the app preferences manager and an AirshipChannelIdProvider. create stores one
 * provider for each, and get resolves all three in constructor order and hands them to
 * newInstance. newInstance alone performs the construction, so direct callers and the factory
 * share one path.
 */
package com.elnevia.domain.usecase;

import com.elnevia.analytics.main.AirshipChannelIdProvider;
import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncPurchaseAttributionUseCase_Factory implements Factory<SyncPurchaseAttributionUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AirshipChannelIdProvider> airshipChannelIdProvider;

  private SyncPurchaseAttributionUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AirshipChannelIdProvider> airshipChannelIdProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.airshipChannelIdProvider = airshipChannelIdProvider;
  }

  @Override
  public SyncPurchaseAttributionUseCase get() {
    // Each provider is resolved once per call, so separate get calls may yield use cases with
    // distinct or shared dependencies, depending on how those providers are bound.
    return newInstance(subscriptionRepositoryProvider.get(), prefsManagerProvider.get(), airshipChannelIdProvider.get());
  }

  public static SyncPurchaseAttributionUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AirshipChannelIdProvider> airshipChannelIdProvider) {
    return new SyncPurchaseAttributionUseCase_Factory(subscriptionRepositoryProvider, prefsManagerProvider, airshipChannelIdProvider);
  }

  public static SyncPurchaseAttributionUseCase newInstance(
      SubscriptionRepository subscriptionRepository, AppPrefsManager prefsManager,
      AirshipChannelIdProvider airshipChannelIdProvider) {
    // The parameter named airshipChannelIdProvider is the resolved object itself, not a Dagger
    // Provider, and it is passed through unchanged.
    return new SyncPurchaseAttributionUseCase(subscriptionRepository, prefsManager, airshipChannelIdProvider);
  }
}
