/*
 * Adapts a NotificationsApi into the NotificationsApiInterface that callers use, through
 * module.provideNotificationsApiImplementation; get() fetches the API from its provider and routes
 * it through the static method, which null-checks what the module returns.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.NotificationsApi;
import com.elnevia.networkmodule.NotificationsApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory for NetworkModule.provideNotificationsApiImplementation. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideNotificationsApiImplementationFactory implements Factory<NotificationsApiInterface> {
  private final NetworkModule module;

  private final Provider<NotificationsApi> notificationsApiProvider;

  private NetworkModule_ProvideNotificationsApiImplementationFactory(NetworkModule module, Provider<NotificationsApi> notificationsApiProvider) {
    this.module = module;
    this.notificationsApiProvider = notificationsApiProvider;
  }

  @Override
  public NotificationsApiInterface get() {
    // The NotificationsApi is requested on every call, so this factory holds no instance of its
    // own between calls.
    return provideNotificationsApiImplementation(module, notificationsApiProvider.get());
  }

  public static NetworkModule_ProvideNotificationsApiImplementationFactory create(NetworkModule module, Provider<NotificationsApi> notificationsApiProvider) {
    return new NetworkModule_ProvideNotificationsApiImplementationFactory(module, notificationsApiProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds a NotificationsApi; a null
   * result ends in NullPointerException.
   */
  public static NotificationsApiInterface provideNotificationsApiImplementation(NetworkModule module, NotificationsApi notificationsApi) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsApiImplementation(notificationsApi));
  }
}
