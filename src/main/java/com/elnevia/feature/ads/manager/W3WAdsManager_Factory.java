/*
 * Builds W3WAdsManager from three collaborators: a W3WAdsConfig, a W3WConsentManager and a
 * W3WAdsSdkInitializer. create stores one provider for each. Each get call resolves all three and
 * hands them to newInstance, which constructs a new manager.
 */
package com.elnevia.feature.ads.manager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WAdsManager_Factory implements Factory<W3WAdsManager> {
  /**
   * Each of the three provider fields is resolved once per get call and never cached here.
   */
  private final Provider<W3WAdsConfig> configProvider;

  private final Provider<W3WConsentManager> consentManagerProvider;

  private final Provider<W3WAdsSdkInitializer> sdkInitializerProvider;

  private W3WAdsManager_Factory(Provider<W3WAdsConfig> configProvider,
      Provider<W3WConsentManager> consentManagerProvider,
      Provider<W3WAdsSdkInitializer> sdkInitializerProvider) {
    this.configProvider = configProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.sdkInitializerProvider = sdkInitializerProvider;
  }

  @Override
  public W3WAdsManager get() {
    // Java evaluates the arguments left to right, so the config is obtained first, then the
    // consent manager, then the SDK initializer.
    return newInstance(configProvider.get(), consentManagerProvider.get(), sdkInitializerProvider.get());
  }

  public static W3WAdsManager_Factory create(Provider<W3WAdsConfig> configProvider,
      Provider<W3WConsentManager> consentManagerProvider,
      Provider<W3WAdsSdkInitializer> sdkInitializerProvider) {
    return new W3WAdsManager_Factory(configProvider, consentManagerProvider, sdkInitializerProvider);
  }

  /**
   * Argument order must match the W3WAdsManager constructor: config, consent manager, then SDK
   * initializer.
   */
  public static W3WAdsManager newInstance(W3WAdsConfig config, W3WConsentManager consentManager,
      W3WAdsSdkInitializer sdkInitializer) {
    return new W3WAdsManager(config, consentManager, sdkInitializer);
  }
}
