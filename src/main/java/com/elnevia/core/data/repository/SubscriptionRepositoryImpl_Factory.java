/*
 * Lets Dagger build SubscriptionRepositoryImpl from a ProAccountNetworkDataSource, a
 * BillingDataSource and an AppPrefsManager. create() only stores the providers. get() resolves
 * them in constructor order and newInstance constructs the repository. The same static newInstance
 * can be called with ready-made dependencies when no providers are involved.
 */
package com.elnevia.core.data.repository;

import com.elnevia.core.data.datasource.BillingDataSource;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionRepositoryImpl_Factory implements Factory<SubscriptionRepositoryImpl> {
  /**
   * Supplies the same ProAccountNetworkDataSource type that
   * ConnectedPlatformsRepositoryImpl_Factory uses; whether both repositories get one shared
   * instance depends on how that provider is bound.
   */
  private final Provider<ProAccountNetworkDataSource> accountNetworkDataSourceProvider;

  private final Provider<BillingDataSource> billingDataSourceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private SubscriptionRepositoryImpl_Factory(
      Provider<ProAccountNetworkDataSource> accountNetworkDataSourceProvider,
      Provider<BillingDataSource> billingDataSourceProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.accountNetworkDataSourceProvider = accountNetworkDataSourceProvider;
    this.billingDataSourceProvider = billingDataSourceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public SubscriptionRepositoryImpl get() {
    // Resolves the network source, then the billing source, then preferences, asking each provider
    // once per call. An exception from any of them stops the repository from being built.
    return newInstance(accountNetworkDataSourceProvider.get(), billingDataSourceProvider.get(), prefsManagerProvider.get());
  }

  public static SubscriptionRepositoryImpl_Factory create(
      Provider<ProAccountNetworkDataSource> accountNetworkDataSourceProvider,
      Provider<BillingDataSource> billingDataSourceProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new SubscriptionRepositoryImpl_Factory(accountNetworkDataSourceProvider, billingDataSourceProvider, prefsManagerProvider);
  }

  public static SubscriptionRepositoryImpl newInstance(
      ProAccountNetworkDataSource accountNetworkDataSource, BillingDataSource billingDataSource,
      AppPrefsManager prefsManager) {
    return new SubscriptionRepositoryImpl(accountNetworkDataSource, billingDataSource, prefsManager);
  }
}
