/*
 * Wraps a NotificationsApi into a NotificationsApiInterface through
 * module.provideAuthApiImplementation: get() pulls the API from its provider and hands it to the
 * static method, which null-checks the module's answer.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.NotificationsApi;
import com.elnevia.networkmodule.NotificationsApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory for NetworkModule.provideAuthApiImplementation. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideAuthApiImplementationFactory implements Factory<NotificationsApiInterface> {
  private final NetworkModule module;

  private final Provider<NotificationsApi> notificationsApiProvider;

  private NetworkModule_ProvideAuthApiImplementationFactory(NetworkModule module, Provider<NotificationsApi> notificationsApiProvider) {
    this.module = module;
    this.notificationsApiProvider = notificationsApiProvider;
  }

  @Override
  public NotificationsApiInterface get() {
    // The provider is asked on every call, so whether the same NotificationsApi object comes back
    // depends on how that provider is scoped in the component.
    return provideAuthApiImplementation(module, notificationsApiProvider.get());
  }

  public static NetworkModule_ProvideAuthApiImplementationFactory create(NetworkModule module, Provider<NotificationsApi> notificationsApiProvider) {
    return new NetworkModule_ProvideAuthApiImplementationFactory(module, notificationsApiProvider);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static NotificationsApiInterface provideAuthApiImplementation(NetworkModule module, NotificationsApi notificationsApi) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthApiImplementation(notificationsApi));
  }
}
