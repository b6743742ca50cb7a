/*
 * Builds ChatRemoteDataSource objects for Dagger from four providers, and hands the HTTP call
 * factory over as a Lazy so that it is only resolved when first used. create stores the providers,
 * and get pulls their current values and passes them to newInstance. Callers that already hold the
 * dependencies can call newInstance directly.
 */
package com.elnevia.feature.aichat.network.sse;

import com.elnevia.core.logging.api.Logger;
import com.elnevia.preferences.AppPrefsManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.Call;

public final class ChatRemoteDataSource_Factory implements Factory<ChatRemoteDataSource> {
  private final Provider<Json> networkJsonProvider;

  private final Provider<Call.Factory> okhttpCallFactoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<Logger> loggerProvider;

  private ChatRemoteDataSource_Factory(Provider<Json> networkJsonProvider,
      Provider<Call.Factory> okhttpCallFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<Logger> loggerProvider) {
    this.networkJsonProvider = networkJsonProvider;
    this.okhttpCallFactoryProvider = okhttpCallFactoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ChatRemoteDataSource get() {
    // Json, prefs and logger are fetched on every get. DoubleCheck.lazy wraps the call factory
    // provider in a fresh Lazy each time; that Lazy calls the provider at most once, on its own
    // first get, and then keeps the value.
    return newInstance(networkJsonProvider.get(), DoubleCheck.lazy(okhttpCallFactoryProvider), prefsManagerProvider.get(), loggerProvider.get());
  }

  public static ChatRemoteDataSource_Factory create(Provider<Json> networkJsonProvider,
      Provider<Call.Factory> okhttpCallFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<Logger> loggerProvider) {
    return new ChatRemoteDataSource_Factory(networkJsonProvider, okhttpCallFactoryProvider, prefsManagerProvider, loggerProvider);
  }

  public static ChatRemoteDataSource newInstance(Json networkJson,
      Lazy<Call.Factory> okhttpCallFactory, AppPrefsManager prefsManager, Logger logger) {
    return new ChatRemoteDataSource(networkJson, okhttpCallFactory, prefsManager, logger);
  }
}
