package com.elnevia.networkmodule.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

/**
 * Dagger factory for NetworkModule.provideAPIInterceptor. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideAPIInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideAPIInterceptorFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideAPIInterceptor(module, contextProvider.get());
  }

  public static NetworkModule_ProvideAPIInterceptorFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideAPIInterceptorFactory(module, contextProvider);
  }

  public static Interceptor provideAPIInterceptor(NetworkModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideAPIInterceptor(context));
  }
}
