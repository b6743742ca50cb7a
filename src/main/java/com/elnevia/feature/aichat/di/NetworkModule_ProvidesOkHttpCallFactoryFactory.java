/*
 * Builds OkHttp Call.Factory objects by resolving a ProKeyInterceptor and passing it to
 * NetworkModule's providesOkHttpCallFactory.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.network.interceptor.ProKeyInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Call;

public final class NetworkModule_ProvidesOkHttpCallFactoryFactory implements Factory<Call.Factory> {
  private final Provider<ProKeyInterceptor> proKeyInterceptorProvider;

  private NetworkModule_ProvidesOkHttpCallFactoryFactory(
      Provider<ProKeyInterceptor> proKeyInterceptorProvider) {
    this.proKeyInterceptorProvider = proKeyInterceptorProvider;
  }

  @Override
  public Call.Factory get() {
    // The interceptor is resolved on every call, so each call factory built here gets whatever
    // interceptor its provider yields at that moment.
    return providesOkHttpCallFactory(proKeyInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpCallFactoryFactory create(
      Provider<ProKeyInterceptor> proKeyInterceptorProvider) {
    return new NetworkModule_ProvidesOkHttpCallFactoryFactory(proKeyInterceptorProvider);
  }

  public static Call.Factory providesOkHttpCallFactory(ProKeyInterceptor proKeyInterceptor) {
    // A null call factory from the module is rejected with a NullPointerException before it can
    // reach callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesOkHttpCallFactory(proKeyInterceptor));
  }
}
