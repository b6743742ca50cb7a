/*
 * Builds EndpointResolver objects for Dagger from app preferences, a debug-menu eligibility check
 * and debug config overrides, each held behind a provider. The constructor is private, so create
 * is the entry point that captures the providers. get() resolves all three on each call, and
 * newInstance does the construction for callers that already hold the dependencies.
 */
package com.elnevia.feature.ads.config;

import com.elnevia.feature.ads.debug.AdsDebugConfigDataSource;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.preferences.DebugMenuEligibility;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EndpointResolver_Factory implements Factory<EndpointResolver> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<DebugMenuEligibility> debugMenuProvider;

  private final Provider<AdsDebugConfigDataSource> debugOverridesProvider;

  private EndpointResolver_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<DebugMenuEligibility> debugMenuProvider,
      Provider<AdsDebugConfigDataSource> debugOverridesProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.debugMenuProvider = debugMenuProvider;
    this.debugOverridesProvider = debugOverridesProvider;
  }

  @Override
  public EndpointResolver get() {
    // Each call pulls values from the three providers again and returns a new EndpointResolver;
    // whatever the providers hand back is passed straight to the constructor.
    return newInstance(prefsManagerProvider.get(), debugMenuProvider.get(), debugOverridesProvider.get());
  }

  public static EndpointResolver_Factory create(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<DebugMenuEligibility> debugMenuProvider,
      Provider<AdsDebugConfigDataSource> debugOverridesProvider) {
    return new EndpointResolver_Factory(prefsManagerProvider, debugMenuProvider, debugOverridesProvider);
  }

  public static EndpointResolver newInstance(AppPrefsManager prefsManager,
      DebugMenuEligibility debugMenu, AdsDebugConfigDataSource debugOverrides) {
    return new EndpointResolver(prefsManager, debugMenu, debugOverrides);
  }
}
