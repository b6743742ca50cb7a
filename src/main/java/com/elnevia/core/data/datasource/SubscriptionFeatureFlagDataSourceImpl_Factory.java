/*
 * Creates a SubscriptionFeatureFlagDataSourceImpl backed by an AppPrefsManager, reading the
 * manager from its provider at each get and passing it to the constructor through newInstance.
 */
package com.elnevia.core.data.datasource;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionFeatureFlagDataSourceImpl_Factory implements Factory<SubscriptionFeatureFlagDataSourceImpl> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private SubscriptionFeatureFlagDataSourceImpl_Factory(
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public SubscriptionFeatureFlagDataSourceImpl get() {
    return newInstance(prefsManagerProvider.get());
  }

  public static SubscriptionFeatureFlagDataSourceImpl_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new SubscriptionFeatureFlagDataSourceImpl_Factory(prefsManagerProvider);
  }

  /**
   * Takes the manager directly, so a caller that already holds one needs no provider.
   */
  public static SubscriptionFeatureFlagDataSourceImpl newInstance(AppPrefsManager prefsManager) {
    return new SubscriptionFeatureFlagDataSourceImpl(prefsManager);
  }
}
