/*
 * Supplies a WebSocketClient made by NetworkModule.INSTANCE.providesWebSocketClient from an OkHttp
 * Call.Factory and an AppPrefsManager. get() resolves both providers on each call and delegates to
 * the static method, which throws if the module returns null.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.network.websocket.WebSocketClient;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Call;

public final class NetworkModule_ProvidesWebSocketClientFactory implements Factory<WebSocketClient> {
  /**
   * Typed as OkHttp's Call.Factory interface, so any call factory bound for that type is accepted,
   * not only an OkHttpClient.
   */
  private final Provider<Call.Factory> okHttpClientProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private NetworkModule_ProvidesWebSocketClientFactory(Provider<Call.Factory> okHttpClientProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public WebSocketClient get() {
    return providesWebSocketClient(okHttpClientProvider.get(), prefsManagerProvider.get());
  }

  public static NetworkModule_ProvidesWebSocketClientFactory create(
      Provider<Call.Factory> okHttpClientProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    return new NetworkModule_ProvidesWebSocketClientFactory(okHttpClientProvider, prefsManagerProvider);
  }

  public static WebSocketClient providesWebSocketClient(Call.Factory okHttpClient,
      AppPrefsManager prefsManager) {
    // Takes the client first and the preferences manager second, matching the module method's
    // parameters.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesWebSocketClient(okHttpClient, prefsManager));
  }
}
