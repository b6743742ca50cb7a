/*
 * Builds AiTextChatDataSource objects from a Json instance, an OkHttp call factory, a preferences
 * manager and a logger, all passed to NetworkModule's providesGPTNetworkDataSource. The call
 * factory is handled differently from the other inputs: get() does not resolve it. Instead it is
 * wrapped in a Lazy, so the data source receives a handle that builds the call factory only when
 * first asked for it.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.core.logging.api.Logger;
import com.elnevia.feature.aichat.network.AiTextChatDataSource;
import com.elnevia.preferences.AppPrefsManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.Call;

public final class NetworkModule_ProvidesGPTNetworkDataSourceFactory implements Factory<AiTextChatDataSource> {
  private final Provider<Json> jsonProvider;

  /**
   * Kept as a provider and only ever turned into a Lazy, so building the data source never forces
   * the call factory into existence.
   */
  private final Provider<Call.Factory> okhttpCallFactoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<Logger> loggerProvider;

  private NetworkModule_ProvidesGPTNetworkDataSourceFactory(Provider<Json> jsonProvider,
      Provider<Call.Factory> okhttpCallFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<Logger> loggerProvider) {
    this.jsonProvider = jsonProvider;
    this.okhttpCallFactoryProvider = okhttpCallFactoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AiTextChatDataSource get() {
    // DoubleCheck.lazy calls the provider at most once, on the first Lazy.get(), and caches the
    // result. Each get() here makes a new Lazy, so separate data sources do not share that cache.
    return providesGPTNetworkDataSource(jsonProvider.get(), DoubleCheck.lazy(okhttpCallFactoryProvider), prefsManagerProvider.get(), loggerProvider.get());
  }

  public static NetworkModule_ProvidesGPTNetworkDataSourceFactory create(Provider<Json> jsonProvider,
      Provider<Call.Factory> okhttpCallFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<Logger> loggerProvider) {
    return new NetworkModule_ProvidesGPTNetworkDataSourceFactory(jsonProvider, okhttpCallFactoryProvider, prefsManagerProvider, loggerProvider);
  }

  public static AiTextChatDataSource providesGPTNetworkDataSource(Json json,
      Lazy<Call.Factory> okhttpCallFactory, AppPrefsManager prefsManager, Logger logger) {
    // A null result from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesGPTNetworkDataSource(json, okhttpCallFactory, prefsManager, logger));
  }
}
