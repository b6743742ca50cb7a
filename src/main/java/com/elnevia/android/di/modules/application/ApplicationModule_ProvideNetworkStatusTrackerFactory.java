/*
 * Turns ApplicationModule's provideNetworkStatusTracker(Context) into a Factory. create() stores
 * the module and a Context provider, and each get() asks that provider for a Context and hands it
 * to the module, so this factory caches no tracker.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.android.systemconfig.network.NetworkStatusTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideNetworkStatusTrackerFactory implements Factory<NetworkStatusTracker> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideNetworkStatusTrackerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusTracker get() {
    return provideNetworkStatusTracker(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideNetworkStatusTrackerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideNetworkStatusTrackerFactory(module, contextProvider);
  }

  public static NetworkStatusTracker provideNetworkStatusTracker(ApplicationModule instance,
      Context context) {
    // A null from the module becomes a NullPointerException at this point rather than a null
    // injection.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStatusTracker(context));
  }
}
