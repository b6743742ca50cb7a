/*
 * Injects three fields of W3WApplication from providers captured at creation. injectMembers
 * resolves the coroutine scope and the IO dispatcher right away, but it hands over the provider
 * for SyncPurchaseAttributionUseCase, so that use case is resolved only when the application calls
 * get() on it.
 */
package com.elnevia.android;

import dagger.internal.InjectedFieldSignature;

import com.elnevia.common.Dispatcher;
import com.elnevia.common.W3WDispatchers;
import com.elnevia.common.di.ApplicationScope;
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class W3WApplication_MembersInjector implements MembersInjector<W3WApplication> {
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider;

  private W3WApplication_MembersInjector(Provider<CoroutineScope> appScopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider) {
    this.appScopeProvider = appScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.syncPurchaseAttributionUseCaseProvider = syncPurchaseAttributionUseCaseProvider;
  }

  @Override
  public void injectMembers(W3WApplication instance) {
    injectAppScope(instance, appScopeProvider.get());
    injectDispatcher(instance, dispatcherProvider.get());
    // Passes the provider itself, not get(), matching the field type. This works because
    // dagger.internal.Provider is accepted where javax.inject.Provider is expected.
    injectSyncPurchaseAttributionUseCase(instance, syncPurchaseAttributionUseCaseProvider);
  }

  public static MembersInjector<W3WApplication> create(
      Provider<CoroutineScope> appScopeProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider) {
    return new W3WApplication_MembersInjector(appScopeProvider, dispatcherProvider, syncPurchaseAttributionUseCaseProvider);
  }

  /**
   * The qualifier annotations on these static methods record which binding each field takes: the
   * application-scope CoroutineScope here, and the IO dispatcher below.
   */
  @ApplicationScope
  @InjectedFieldSignature("com.elnevia.android.W3WApplication.appScope")
  public static void injectAppScope(W3WApplication instance, CoroutineScope appScope) {
    instance.appScope = appScope;
  }

  @Dispatcher(dispatcher = W3WDispatchers.IO)
  @InjectedFieldSignature("com.elnevia.android.W3WApplication.dispatcher")
  public static void injectDispatcher(W3WApplication instance, CoroutineDispatcher dispatcher) {
    instance.dispatcher = dispatcher;
  }

  @InjectedFieldSignature("com.elnevia.android.W3WApplication.syncPurchaseAttributionUseCase")
  public static void injectSyncPurchaseAttributionUseCase(W3WApplication instance,
      javax.inject.Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCase) {
    instance.syncPurchaseAttributionUseCase = syncPurchaseAttributionUseCase;
  }
}
