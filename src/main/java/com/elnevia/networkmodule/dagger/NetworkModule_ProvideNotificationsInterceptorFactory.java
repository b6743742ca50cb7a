/*
 * Supplies the OkHttp Interceptor that module.provideNotificationsInterceptor builds from an
 * Android Context; get() reads the context provider and passes its value through the static
 * method, which null-checks the interceptor.
 */
package com.elnevia.networkmodule.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

/**
 * Dagger factory for NetworkModule.provideNotificationsInterceptor. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideNotificationsInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideNotificationsInterceptorFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    // The Context is fetched on each call, so the interceptor is built from whatever Context
    // binding the component supplies at that moment.
    return provideNotificationsInterceptor(module, contextProvider.get());
  }

  public static NetworkModule_ProvideNotificationsInterceptorFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNotificationsInterceptorFactory(module, contextProvider);
  }

  /**
   * A null interceptor from the module throws NullPointerException.
   */
  public static Interceptor provideNotificationsInterceptor(NetworkModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsInterceptor(context));
  }
}
