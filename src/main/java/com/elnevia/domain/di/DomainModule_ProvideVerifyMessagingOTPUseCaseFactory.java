/*
 * Supplies the VerifyMessagingOTPUseCase instance that DomainModule.INSTANCE builds from a
 * ConnectedPlatformsRepository. The static create wraps a repository provider. Each get call
 * resolves that provider and passes the repository to the static provide method, which delegates
 * to the module and rejects a null result.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;
import com.elnevia.domain.usecase.VerifyMessagingOTPUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideVerifyMessagingOTPUseCaseFactory implements Factory<VerifyMessagingOTPUseCase> {
  /**
   * Looked up on every get call, so repository sharing follows this provider's own scoping.
   */
  private final Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider;

  private DomainModule_ProvideVerifyMessagingOTPUseCaseFactory(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    this.connectedPlatformsRepositoryProvider = connectedPlatformsRepositoryProvider;
  }

  @Override
  public VerifyMessagingOTPUseCase get() {
    // Nothing is cached here, so each call asks the module for a use case again.
    return provideVerifyMessagingOTPUseCase(connectedPlatformsRepositoryProvider.get());
  }

  public static DomainModule_ProvideVerifyMessagingOTPUseCaseFactory create(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    return new DomainModule_ProvideVerifyMessagingOTPUseCaseFactory(connectedPlatformsRepositoryProvider);
  }

  public static VerifyMessagingOTPUseCase provideVerifyMessagingOTPUseCase(
      ConnectedPlatformsRepository connectedPlatformsRepository) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // instead of returning.
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideVerifyMessagingOTPUseCase(connectedPlatformsRepository));
  }
}
