/*
 * Builds a RequestOTPUseCase around a ConnectedPlatformsRepository. create stores the provider,
 * and each get() resolves it and constructs the use case.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestOTPUseCase_Factory implements Factory<RequestOTPUseCase> {
  private final Provider<ConnectedPlatformsRepository> repositoryProvider;

  private RequestOTPUseCase_Factory(Provider<ConnectedPlatformsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestOTPUseCase get() {
    // The repository is resolved at call time, and each call returns a new instance.
    return newInstance(repositoryProvider.get());
  }

  public static RequestOTPUseCase_Factory create(
      Provider<ConnectedPlatformsRepository> repositoryProvider) {
    return new RequestOTPUseCase_Factory(repositoryProvider);
  }

  public static RequestOTPUseCase newInstance(ConnectedPlatformsRepository repository) {
    return new RequestOTPUseCase(repository);
  }
}
