/*
 * Supplies an ObservableRequestBuilder to Dagger by passing an ApiInterface and a SessionManager,
 * taken from providers, into OfflineSyncModule's provides method through a static proxy that
 * rejects a null result.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.android.offlinesync.ObservableRequestBuilder;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.networkmodule.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OfflineSyncModule_ProvideObservableRequestBuilderFactory implements Factory<ObservableRequestBuilder> {
  private final OfflineSyncModule module;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private OfflineSyncModule_ProvideObservableRequestBuilderFactory(OfflineSyncModule module,
      Provider<ApiInterface> apiInterfaceProvider, Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ObservableRequestBuilder get() {
    // Both providers are asked on every call, the API interface first, and nothing is cached here,
    // so each get runs the module method again.
    return provideObservableRequestBuilder(module, apiInterfaceProvider.get(), sessionManagerProvider.get());
  }

  /**
   * This is the only way to build the factory, as the constructor is private; the providers are
   * stored unresolved until get.
   */
  public static OfflineSyncModule_ProvideObservableRequestBuilderFactory create(OfflineSyncModule module, Provider<ApiInterface> apiInterfaceProvider, Provider<SessionManager> sessionManagerProvider) {
    return new OfflineSyncModule_ProvideObservableRequestBuilderFactory(module, apiInterfaceProvider, sessionManagerProvider);
  }

  /** Proxies {@link OfflineSyncModule#provideObservableRequestBuilder(ApiInterface, SessionManager)}. */
  public static ObservableRequestBuilder provideObservableRequestBuilder(OfflineSyncModule instance, ApiInterface apiInterface, SessionManager sessionManager) {
    // Throws NullPointerException if the module returns null; otherwise the module's value is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideObservableRequestBuilder(apiInterface, sessionManager));
  }
}
