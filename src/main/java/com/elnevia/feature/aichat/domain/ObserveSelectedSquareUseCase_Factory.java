/*
 * Creates ObserveSelectedSquareUseCase with the SelectedAddressRepository that its single provider
 * yields. create() binds that provider, and each get() reads it and calls the constructor, giving
 * a new use case object per call.
 */
package com.elnevia.feature.aichat.domain;

import com.elnevia.core.data.repository.SelectedAddressRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveSelectedSquareUseCase_Factory implements Factory<ObserveSelectedSquareUseCase> {
  private final Provider<SelectedAddressRepository> selectedAddressRepositoryProvider;

  private ObserveSelectedSquareUseCase_Factory(
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider) {
    this.selectedAddressRepositoryProvider = selectedAddressRepositoryProvider;
  }

  @Override
  public ObserveSelectedSquareUseCase get() {
    return newInstance(selectedAddressRepositoryProvider.get());
  }

  public static ObserveSelectedSquareUseCase_Factory create(
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider) {
    return new ObserveSelectedSquareUseCase_Factory(selectedAddressRepositoryProvider);
  }

  /**
   * Bypasses the provider when the repository is already at hand.
   */
  public static ObserveSelectedSquareUseCase newInstance(
      SelectedAddressRepository selectedAddressRepository) {
    return new ObserveSelectedSquareUseCase(selectedAddressRepository);
  }
}
