/*
 * Supplies RequestOTPUseCase from a ConnectedPlatformsRepository. Each get() resolves the
 * repository from the stored provider and hands it to DomainModule.INSTANCE through the static
 * provideRequestOTPUseCase.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.ConnectedPlatformsRepository;
import com.elnevia.domain.usecase.RequestOTPUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideRequestOTPUseCaseFactory implements Factory<RequestOTPUseCase> {
  private final Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider;

  /**
   * Private; create() stores the provider without resolving it, so the repository is fetched only
   * inside get().
   */
  private DomainModule_ProvideRequestOTPUseCaseFactory(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    this.connectedPlatformsRepositoryProvider = connectedPlatformsRepositoryProvider;
  }

  @Override
  public RequestOTPUseCase get() {
    return provideRequestOTPUseCase(connectedPlatformsRepositoryProvider.get());
  }

  public static DomainModule_ProvideRequestOTPUseCaseFactory create(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider) {
    return new DomainModule_ProvideRequestOTPUseCaseFactory(connectedPlatformsRepositoryProvider);
  }

  /**
   * Callable directly with a repository in hand; a null from the module throws
   * NullPointerException rather than reaching the caller.
   */
  public static RequestOTPUseCase provideRequestOTPUseCase(
      ConnectedPlatformsRepository connectedPlatformsRepository) {
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideRequestOTPUseCase(connectedPlatformsRepository));
  }
}
