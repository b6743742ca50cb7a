/*
 * Builds UpdateGridUseCase for Dagger by constructor: get() fetches an ElneViaRepository from the
 * provider and passes it to newInstance.
 */
package com.elnevia.feature.mapview.domain;

import com.elnevia.core.data.repository.ElneViaRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateGridUseCase_Factory implements Factory<UpdateGridUseCase> {
  private final Provider<ElneViaRepository> repositoryProvider;

  private UpdateGridUseCase_Factory(Provider<ElneViaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateGridUseCase get() {
    // A repository is fetched on every call, and this factory keeps no instance of the use case.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateGridUseCase_Factory create(Provider<ElneViaRepository> repositoryProvider) {
    return new UpdateGridUseCase_Factory(repositoryProvider);
  }

  public static UpdateGridUseCase newInstance(ElneViaRepository repository) {
    return new UpdateGridUseCase(repository);
  }
}
