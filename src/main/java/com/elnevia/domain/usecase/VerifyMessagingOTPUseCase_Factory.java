/*
 * Builds VerifyMessagingOTPUseCase by calling its constructor with a ConnectedPlatformsRepository.
 * create keeps the repository provider, and each get call resolves it and passes the result to
 * newInstance, which constructs a new use case on every call.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerifyMessagingOTPUseCase_Factory implements Factory<VerifyMessagingOTPUseCase> {
  private final Provider<ConnectedPlatformsRepository> repositoryProvider;

  private VerifyMessagingOTPUseCase_Factory(
      Provider<ConnectedPlatformsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VerifyMessagingOTPUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static VerifyMessagingOTPUseCase_Factory create(
      Provider<ConnectedPlatformsRepository> repositoryProvider) {
    return new VerifyMessagingOTPUseCase_Factory(repositoryProvider);
  }

  public static VerifyMessagingOTPUseCase newInstance(ConnectedPlatformsRepository repository) {
    // No null check is made here, since a constructor cannot return null.
    return new VerifyMessagingOTPUseCase(repository);
  }
}
