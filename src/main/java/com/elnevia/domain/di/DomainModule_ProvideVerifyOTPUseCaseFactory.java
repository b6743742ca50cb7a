/*
 * Supplies a VerifyOTPUseCase by passing a ConnectedPlatformsRepository to
 * DomainModule.INSTANCE.provideVerifyOTPUseCase. The single provider is stored by create and
 * resolved on each get().
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;
import com.elnevia.domain.usecase.VerifyOTPUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideVerifyOTPUseCaseFactory implements Factory<VerifyOTPUseCase> {
  private final Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider;

  private DomainModule_ProvideVerifyOTPUseCaseFactory(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    this.connectedPlatformsRepositoryProvider = connectedPlatformsRepositoryProvider;
  }

  @Override
  public VerifyOTPUseCase get() {
    // Resolves the repository at call time, so the factory itself holds no repository and no use
    // case between calls.
    return provideVerifyOTPUseCase(connectedPlatformsRepositoryProvider.get());
  }

  public static DomainModule_ProvideVerifyOTPUseCaseFactory create(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    return new DomainModule_ProvideVerifyOTPUseCaseFactory(connectedPlatformsRepositoryProvider);
  }

  public static VerifyOTPUseCase provideVerifyOTPUseCase(
      ConnectedPlatformsRepository connectedPlatformsRepository) {
    // Throws NullPointerException if the module method returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideVerifyOTPUseCase(connectedPlatformsRepository));
  }
}
