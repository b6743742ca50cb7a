/*
 * Supplies SelectAddressUseCase objects to Dagger. create stores a provider for each of the two
 * repositories, and each get call takes one value from both and builds a new use case through
 * newInstance. Other callers can also use newInstance directly when they already have both
 * repositories.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.MapRepository;
import com.elnevia.core.data.repository.SelectedAddressRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectAddressUseCase_Factory implements Factory<SelectAddressUseCase> {
  private final Provider<SelectedAddressRepository> selectedAddressRepositoryProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  private SelectAddressUseCase_Factory(
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.selectedAddressRepositoryProvider = selectedAddressRepositoryProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public SelectAddressUseCase get() {
    // The selected-address repository is resolved before the map repository, matching the
    // constructor's parameter order, and a new use case is returned on each call.
    return newInstance(selectedAddressRepositoryProvider.get(), mapRepositoryProvider.get());
  }

  public static SelectAddressUseCase_Factory create(
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new SelectAddressUseCase_Factory(selectedAddressRepositoryProvider, mapRepositoryProvider);
  }

  public static SelectAddressUseCase newInstance(
      SelectedAddressRepository selectedAddressRepository, MapRepository mapRepository) {
    return new SelectAddressUseCase(selectedAddressRepository, mapRepository);
  }
}
