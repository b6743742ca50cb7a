/*
 * Builds a FetchConnectedPlatformsUseCase around a ConnectedPlatformsRepository. create stores the
 * provider, and each get() resolves it and constructs the use case through newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FetchConnectedPlatformsUseCase_Factory implements Factory<FetchConnectedPlatformsUseCase> {
  private final Provider<ConnectedPlatformsRepository> repositoryProvider;

  private FetchConnectedPlatformsUseCase_Factory(
      Provider<ConnectedPlatformsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchConnectedPlatformsUseCase get() {
    // The repository is resolved on every call, and each call returns a new use case.
    return newInstance(repositoryProvider.get());
  }

  public static FetchConnectedPlatformsUseCase_Factory create(
      Provider<ConnectedPlatformsRepository> repositoryProvider) {
    return new FetchConnectedPlatformsUseCase_Factory(repositoryProvider);
  }

  public static FetchConnectedPlatformsUseCase newInstance(
      ConnectedPlatformsRepository repository) {
    return new FetchConnectedPlatformsUseCase(repository);
  }
}
