/*
 * Supplies an Interceptor built from a Context by calling provideAPIInterceptor on
 * SettingsNetworkModule.INSTANCE. Unlike the NetworkModule factories, it takes no module argument
 * in create or in its static method, because it reaches the module through that static instance.
 */
package com.elnevia.networkmodule.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class SettingsNetworkModule_ProvideAPIInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Context> contextProvider;

  private SettingsNetworkModule_ProvideAPIInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideAPIInterceptor(contextProvider.get());
  }

  public static SettingsNetworkModule_ProvideAPIInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new SettingsNetworkModule_ProvideAPIInterceptorFactory(contextProvider);
  }

  public static Interceptor provideAPIInterceptor(Context context) {
    // A null result from the module raises a NullPointerException here, so get() and
    // provideAPIInterceptor never return null.
    return Preconditions.checkNotNullFromProvides(
        SettingsNetworkModule.INSTANCE.provideAPIInterceptor(context));
  }
}
