/*
 * Turns an Android Context into an OkHttp Interceptor by calling
 * NetworkModule.provideW3WInterceptor and checking the result for null. The Context is pulled from
 * contextProvider each time get() runs, so the factory keeps only the module and the provider.
 */
package com.elnevia.networkmodule.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideW3WInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideW3WInterceptorFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideW3WInterceptor(module, contextProvider.get());
  }

  public static NetworkModule_ProvideW3WInterceptorFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideW3WInterceptorFactory(module, contextProvider);
  }

  public static Interceptor provideW3WInterceptor(NetworkModule module, Context context) {
    // If the module method returns null, this throws a NullPointerException instead of returning
    // null to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideW3WInterceptor(context));
  }
}
