/*
 * Builds RequestMessagingOTPUseCase by calling its constructor with a ConnectedPlatformsRepository
 * rather than going through a module. create stores the repository provider, and each get call
 * resolves it and passes the result to newInstance, which returns a new object every time.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestMessagingOTPUseCase_Factory implements Factory<RequestMessagingOTPUseCase> {
  private final Provider<ConnectedPlatformsRepository> repositoryProvider;

  private RequestMessagingOTPUseCase_Factory(
      Provider<ConnectedPlatformsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestMessagingOTPUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RequestMessagingOTPUseCase_Factory create(
      Provider<ConnectedPlatformsRepository> repositoryProvider) {
    return new RequestMessagingOTPUseCase_Factory(repositoryProvider);
  }

  /**
   * Takes the repository itself rather than a provider, so it can build the use case on its own.
   */
  public static RequestMessagingOTPUseCase newInstance(ConnectedPlatformsRepository repository) {
    return new RequestMessagingOTPUseCase(repository);
  }
}
