/*
 * Dagger factory that yields a PrebidMobileClient by handing a Context and a
 * DefaultPrebidMobileClient to AdsModule's providePrebidMobileClient binding method. get()
 * resolves both providers, context first, on every call and passes the results to the static
 * helper.
 */
package com.elnevia.feature.ads.di;

import android.content.Context;

import com.elnevia.feature.ads.prebid.DefaultPrebidMobileClient;
import com.elnevia.feature.ads.prebid.PrebidMobileClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvidePrebidMobileClientFactory implements Factory<PrebidMobileClient> {
  private final Provider<Context> contextProvider;

  private final Provider<DefaultPrebidMobileClient> clientProvider;

  private AdsModule_ProvidePrebidMobileClientFactory(Provider<Context> contextProvider,
      Provider<DefaultPrebidMobileClient> clientProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public PrebidMobileClient get() {
    return providePrebidMobileClient(contextProvider.get(), clientProvider.get());
  }

  public static AdsModule_ProvidePrebidMobileClientFactory create(
      Provider<Context> contextProvider, Provider<DefaultPrebidMobileClient> clientProvider) {
    return new AdsModule_ProvidePrebidMobileClientFactory(contextProvider, clientProvider);
  }

  public static PrebidMobileClient providePrebidMobileClient(Context context,
      DefaultPrebidMobileClient client) {
    // checkNotNullFromProvides throws if the module method returns null, so a null client fails
    // here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.providePrebidMobileClient(context, client));
  }
}
