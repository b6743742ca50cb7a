/*
 * Constructs MobileAssignmentIdentityProvider objects from four suppliers: a Context, a
 * CoroutineDispatcher passed as ioDispatcher, a W3WConsentManager and a CoroutineScope. create
 * only captures the suppliers, so nothing is fetched until get runs. Each get call reads all four
 * in constructor order and forwards them through newInstance, which builds a new provider.
 */
package com.elnevia.feature.ads.policy;

import android.content.Context;

import com.elnevia.feature.ads.consent.W3WConsentManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class MobileAssignmentIdentityProvider_Factory implements Factory<MobileAssignmentIdentityProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<W3WConsentManager> consentProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private MobileAssignmentIdentityProvider_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<W3WConsentManager> consentProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.consentProvider = consentProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public MobileAssignmentIdentityProvider get() {
    // Suppliers are read in the order context, dispatcher, consent, scope. If one of them throws,
    // the build stops before the later suppliers are read.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), consentProvider.get(), scopeProvider.get());
  }

  public static MobileAssignmentIdentityProvider_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<W3WConsentManager> consentProvider, Provider<CoroutineScope> scopeProvider) {
    return new MobileAssignmentIdentityProvider_Factory(contextProvider, ioDispatcherProvider, consentProvider, scopeProvider);
  }

  /**
   * Lets callers that already hold the four values skip the suppliers and call the constructor
   * directly.
   */
  public static MobileAssignmentIdentityProvider newInstance(Context context,
      CoroutineDispatcher ioDispatcher, W3WConsentManager consentManager, CoroutineScope scope) {
    return new MobileAssignmentIdentityProvider(context, ioDispatcher, consentManager, scope);
  }
}
