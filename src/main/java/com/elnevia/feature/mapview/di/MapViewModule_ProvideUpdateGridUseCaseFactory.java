/*
 * Supplies UpdateGridUseCase for Dagger by calling MapViewModule.INSTANCE.provideUpdateGridUseCase
 * with a repository drawn from the provider on each get().
 */
package com.elnevia.feature.mapview.di;

import com.elnevia.core.data.repository.ElneViaRepository;
import com.elnevia.feature.mapview.domain.UpdateGridUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MapViewModule_ProvideUpdateGridUseCaseFactory implements Factory<UpdateGridUseCase> {
  private final Provider<ElneViaRepository> textDataRepositoryProvider;

  private MapViewModule_ProvideUpdateGridUseCaseFactory(
      Provider<ElneViaRepository> textDataRepositoryProvider) {
    this.textDataRepositoryProvider = textDataRepositoryProvider;
  }

  @Override
  public UpdateGridUseCase get() {
    // The repository is fetched on every call, so nothing is cached here.
    return provideUpdateGridUseCase(textDataRepositoryProvider.get());
  }

  public static MapViewModule_ProvideUpdateGridUseCaseFactory create(
      Provider<ElneViaRepository> textDataRepositoryProvider) {
    return new MapViewModule_ProvideUpdateGridUseCaseFactory(textDataRepositoryProvider);
  }

  public static UpdateGridUseCase provideUpdateGridUseCase(ElneViaRepository textDataRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null use case never reaches dependents.
    return Preconditions.checkNotNullFromProvides(MapViewModule.INSTANCE.provideUpdateGridUseCase(textDataRepository));
  }
}
