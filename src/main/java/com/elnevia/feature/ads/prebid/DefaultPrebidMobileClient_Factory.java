/*
 * Builds DefaultPrebidMobileClient objects from a Context supplier and a MobilePrivacyManager
 * supplier. create keeps both suppliers. Each get call reads the Context first, then the privacy
 * manager, and passes them through newInstance to the constructor, producing a new client each
 * time.
 */
package com.elnevia.feature.ads.prebid;

import android.content.Context;

import com.elnevia.feature.ads.privacy.MobilePrivacyManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultPrebidMobileClient_Factory implements Factory<DefaultPrebidMobileClient> {
  private final Provider<Context> contextProvider;

  private final Provider<MobilePrivacyManager> privacyProvider;

  private DefaultPrebidMobileClient_Factory(Provider<Context> contextProvider,
      Provider<MobilePrivacyManager> privacyProvider) {
    this.contextProvider = contextProvider;
    this.privacyProvider = privacyProvider;
  }

  @Override
  public DefaultPrebidMobileClient get() {
    return newInstance(contextProvider.get(), privacyProvider.get());
  }

  public static DefaultPrebidMobileClient_Factory create(Provider<Context> contextProvider,
      Provider<MobilePrivacyManager> privacyProvider) {
    return new DefaultPrebidMobileClient_Factory(contextProvider, privacyProvider);
  }

  /**
   * Static path for callers that already hold both values, bypassing the suppliers.
   */
  public static DefaultPrebidMobileClient newInstance(Context context,
      MobilePrivacyManager privacyManager) {
    return new DefaultPrebidMobileClient(context, privacyManager);
  }
}
