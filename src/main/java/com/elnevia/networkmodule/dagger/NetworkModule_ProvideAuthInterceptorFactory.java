package com.elnevia.networkmodule.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

/**
 * Dagger factory for NetworkModule.provideAuthInterceptor. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideAuthInterceptorFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideAuthInterceptor(module, contextProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(module, contextProvider);
  }

  public static Interceptor provideAuthInterceptor(NetworkModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthInterceptor(context));
  }
}
