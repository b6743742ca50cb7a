/*
 * Produces the settings feature's network status tracker from an Android context by forwarding to
 * the settings module singleton.
 */
package com.elnevia.android.feature.settings.di;

import android.content.Context;

import com.elnevia.android.systemconfig.network.NetworkStatusTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvideNetworkStatusTrackerFactory implements Factory<NetworkStatusTracker> {
  private final Provider<Context> contextProvider;

  private SettingsModule_ProvideNetworkStatusTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusTracker get() {
    // Resolves the context again on each call before delegating.
    return provideNetworkStatusTracker(contextProvider.get());
  }

  public static SettingsModule_ProvideNetworkStatusTrackerFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvideNetworkStatusTrackerFactory(contextProvider);
  }

  public static NetworkStatusTracker provideNetworkStatusTracker(Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here, so
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideNetworkStatusTracker(context));
  }
}
