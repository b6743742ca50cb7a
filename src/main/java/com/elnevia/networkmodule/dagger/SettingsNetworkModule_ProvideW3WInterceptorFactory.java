/*
 * Obtains an Interceptor for a Context from SettingsNetworkModule.INSTANCE.provideW3WInterceptor,
 * the static-instance counterpart of NetworkModule_ProvideW3WInterceptorFactory. The constructor
 * is private, so create is the only way to build it, and get() resolves the Context again on each
 * call.
 */
package com.elnevia.networkmodule.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class SettingsNetworkModule_ProvideW3WInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Context> contextProvider;

  private SettingsNetworkModule_ProvideW3WInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideW3WInterceptor(contextProvider.get());
  }

  public static SettingsNetworkModule_ProvideW3WInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new SettingsNetworkModule_ProvideW3WInterceptorFactory(contextProvider);
  }

  public static Interceptor provideW3WInterceptor(Context context) {
    // A null interceptor from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        SettingsNetworkModule.INSTANCE.provideW3WInterceptor(context));
  }
}
