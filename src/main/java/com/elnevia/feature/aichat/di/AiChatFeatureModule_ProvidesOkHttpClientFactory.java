/*
 * Builds the AI chat OkHttpClient through AiChatFeatureModule and feeds it a ProKeyInterceptor
 * taken from an injected provider. Unlike the dependency-free factories, each create() returns a
 * new factory bound to the given provider.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.network.interceptor.ProKeyInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AiChatFeatureModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Queried on every get(), so each client is built with whatever interceptor the provider yields
   * at that moment.
   */
  private final Provider<ProKeyInterceptor> proKeyInterceptorProvider;

  private AiChatFeatureModule_ProvidesOkHttpClientFactory(
      Provider<ProKeyInterceptor> proKeyInterceptorProvider) {
    this.proKeyInterceptorProvider = proKeyInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(proKeyInterceptorProvider.get());
  }

  public static AiChatFeatureModule_ProvidesOkHttpClientFactory create(
      Provider<ProKeyInterceptor> proKeyInterceptorProvider) {
    return new AiChatFeatureModule_ProvidesOkHttpClientFactory(proKeyInterceptorProvider);
  }

  /**
   * Static path for callers that already hold an interceptor. A null return from the module raises
   * an exception here.
   */
  public static OkHttpClient providesOkHttpClient(ProKeyInterceptor proKeyInterceptor) {
    return Preconditions.checkNotNullFromProvides(AiChatFeatureModule.INSTANCE.providesOkHttpClient(proKeyInterceptor));
  }
}
