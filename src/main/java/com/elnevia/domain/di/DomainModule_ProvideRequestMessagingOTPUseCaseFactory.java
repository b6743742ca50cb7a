/*
 * Supplies the RequestMessagingOTPUseCase instance that DomainModule.INSTANCE builds from a
 * ConnectedPlatformsRepository. The static create wraps a repository provider. Each get call
 * resolves that provider and hands the repository to the static provide method, which forwards it
 * to the module and rejects a null result.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;
import com.elnevia.domain.usecase.RequestMessagingOTPUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideRequestMessagingOTPUseCaseFactory implements Factory<RequestMessagingOTPUseCase> {
  /**
   * Resolved again on every get call, so whether callers share one repository depends on how this
   * provider is scoped.
   */
  private final Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider;

  private DomainModule_ProvideRequestMessagingOTPUseCaseFactory(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    this.connectedPlatformsRepositoryProvider = connectedPlatformsRepositoryProvider;
  }

  @Override
  public RequestMessagingOTPUseCase get() {
    // The module method runs on each call, so this factory caches nothing itself.
    return provideRequestMessagingOTPUseCase(connectedPlatformsRepositoryProvider.get());
  }

  public static DomainModule_ProvideRequestMessagingOTPUseCaseFactory create(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    return new DomainModule_ProvideRequestMessagingOTPUseCaseFactory(connectedPlatformsRepositoryProvider);
  }

  public static RequestMessagingOTPUseCase provideRequestMessagingOTPUseCase(
      ConnectedPlatformsRepository connectedPlatformsRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null use case never reaches the caller.
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideRequestMessagingOTPUseCase(connectedPlatformsRepository));
  }
}
