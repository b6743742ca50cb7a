/*
 * Gives Dagger a way to build FeatureFlagRepositoryImpl from two feature data sources. The factory
 * keeps only providers; each get() resolves both and passes them, in constructor order, to
 * newInstance, which returns a new repository every time. Code outside Dagger can skip the
 * providers and call newInstance with data sources it already holds.
 */
package com.elnevia.core.data.repository;

import com.elnevia.core.data.datasource.FeatureSupportedDataSource;
import com.elnevia.core.data.datasource.SubscriptionFeatureFlagDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureFlagRepositoryImpl_Factory implements Factory<FeatureFlagRepositoryImpl> {
  /**
   * Provides the FeatureSupportedDataSource that the repository constructor receives as its first
   * argument, under the name featureFlagDataSource.
   */
  private final Provider<FeatureSupportedDataSource> featureFlagDataSourceProvider;

  private final Provider<SubscriptionFeatureFlagDataSource> subscriptionFeatureFlagDataSourceProvider;

  private FeatureFlagRepositoryImpl_Factory(
      Provider<FeatureSupportedDataSource> featureFlagDataSourceProvider,
      Provider<SubscriptionFeatureFlagDataSource> subscriptionFeatureFlagDataSourceProvider) {
    this.featureFlagDataSourceProvider = featureFlagDataSourceProvider;
    this.subscriptionFeatureFlagDataSourceProvider = subscriptionFeatureFlagDataSourceProvider;
  }

  @Override
  public FeatureFlagRepositoryImpl get() {
    // Asks both providers again on every call, so repositories share data sources only if those
    // providers return the same object.
    return newInstance(featureFlagDataSourceProvider.get(), subscriptionFeatureFlagDataSourceProvider.get());
  }

  public static FeatureFlagRepositoryImpl_Factory create(
      Provider<FeatureSupportedDataSource> featureFlagDataSourceProvider,
      Provider<SubscriptionFeatureFlagDataSource> subscriptionFeatureFlagDataSourceProvider) {
    return new FeatureFlagRepositoryImpl_Factory(featureFlagDataSourceProvider, subscriptionFeatureFlagDataSourceProvider);
  }

  public static FeatureFlagRepositoryImpl newInstance(
      FeatureSupportedDataSource featureFlagDataSource,
      SubscriptionFeatureFlagDataSource subscriptionFeatureFlagDataSource) {
    return new FeatureFlagRepositoryImpl(featureFlagDataSource, subscriptionFeatureFlagDataSource);
  }
}
