/*
 * Supplies FetchConnectedPlatformsUseCase from a ConnectedPlatformsRepository. Each get() resolves
 * the repository from the stored provider. The static provideFetchConnectedPlatformsUseCase then
 * hands it to DomainModule.INSTANCE and checks the result.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;
import com.elnevia.domain.usecase.FetchConnectedPlatformsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideFetchConnectedPlatformsUseCaseFactory implements Factory<FetchConnectedPlatformsUseCase> {
  private final Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider;

  /**
   * Stores the provider unresolved, so a repository is requested only when get() runs, once per
   * call.
   */
  private DomainModule_ProvideFetchConnectedPlatformsUseCaseFactory(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    this.connectedPlatformsRepositoryProvider = connectedPlatformsRepositoryProvider;
  }

  @Override
  public FetchConnectedPlatformsUseCase get() {
    return provideFetchConnectedPlatformsUseCase(connectedPlatformsRepositoryProvider.get());
  }

  public static DomainModule_ProvideFetchConnectedPlatformsUseCaseFactory create(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    return new DomainModule_ProvideFetchConnectedPlatformsUseCaseFactory(connectedPlatformsRepositoryProvider);
  }

  /**
   * Throws NullPointerException if DomainModule returns null; no module instance is needed because
   * the module is reached through its static INSTANCE.
   */
  public static FetchConnectedPlatformsUseCase provideFetchConnectedPlatformsUseCase(
      ConnectedPlatformsRepository connectedPlatformsRepository) {
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideFetchConnectedPlatformsUseCase(connectedPlatformsRepository));
  }
}
