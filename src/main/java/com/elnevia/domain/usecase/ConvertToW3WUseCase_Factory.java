/*
 * Supplies ConvertToW3WUseCase instances to the graph through create, get and a direct newInstance
 * entry point.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.ElneViaRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ConvertToW3WUseCase around ElneViaRepository. The provider is resolved only when get()
 * runs, never in the constructor.
 */
public final class ConvertToW3WUseCase_Factory implements Factory<ConvertToW3WUseCase> {
  private final Provider<ElneViaRepository> elneViaRepositoryProvider;

  private ConvertToW3WUseCase_Factory(
      Provider<ElneViaRepository> elneViaRepositoryProvider) {
    this.elneViaRepositoryProvider = elneViaRepositoryProvider;
  }

  @Override
  public ConvertToW3WUseCase get() {
    return newInstance(elneViaRepositoryProvider.get());
  }

  public static ConvertToW3WUseCase_Factory create(
      Provider<ElneViaRepository> elneViaRepositoryProvider) {
    return new ConvertToW3WUseCase_Factory(elneViaRepositoryProvider);
  }

  public static ConvertToW3WUseCase newInstance(ElneViaRepository elneViaRepository) {
    // A caller that already holds an ElneViaRepository can build the use case here without a
    // provider. Each call constructs a new instance.
    return new ConvertToW3WUseCase(elneViaRepository);
  }
}
