/*
 * Gives Dagger a way to build VerifyOTPUseCase from a ConnectedPlatformsRepository. create stores
 * the repository provider, and each get resolves it and constructs a new use case through
 * newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerifyOTPUseCase_Factory implements Factory<VerifyOTPUseCase> {
  private final Provider<ConnectedPlatformsRepository> repositoryProvider;

  private VerifyOTPUseCase_Factory(Provider<ConnectedPlatformsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VerifyOTPUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static VerifyOTPUseCase_Factory create(
      Provider<ConnectedPlatformsRepository> repositoryProvider) {
    return new VerifyOTPUseCase_Factory(repositoryProvider);
  }

  /**
   * Passes the repository straight to the constructor with no null check.
   */
  public static VerifyOTPUseCase newInstance(ConnectedPlatformsRepository repository) {
    return new VerifyOTPUseCase(repository);
  }
}
