/*
 * Dagger factory for WebSocketClient: on every get it resolves an OkHttpClient and a base URL
 * string from its providers and passes both to newInstance.
 */
package com.elnevia.feature.aichat.network.websocket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class WebSocketClient_Factory implements Factory<WebSocketClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * A plain String provider whose value goes to the constructor unchanged, as the base URL
   * argument.
   */
  private final Provider<String> baseUrlProvider;

  private WebSocketClient_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> baseUrlProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public WebSocketClient get() {
    return newInstance(okHttpClientProvider.get(), baseUrlProvider.get());
  }

  public static WebSocketClient_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> baseUrlProvider) {
    return new WebSocketClient_Factory(okHttpClientProvider, baseUrlProvider);
  }

  public static WebSocketClient newInstance(OkHttpClient okHttpClient, String baseUrl) {
    return new WebSocketClient(okHttpClient, baseUrl);
  }
}
