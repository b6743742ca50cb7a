/*
 * Builds a MapViewViewModel from six dependencies. create() stores one Provider per dependency,
 * get() pulls a value from each and hands them to newInstance(), and newInstance() calls the view
 * model constructor with the same argument order. Nothing is cached, so each get() yields a new
 * view model, and code that already holds the six values can call newInstance() directly without
 * providers.
 */
package com.elnevia.feature.mapview.ui;

import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.core.data.repository.MapRepository;
import com.elnevia.domain.usecase.SelectAddressUseCase;
import com.elnevia.feature.mapview.domain.GetSavedListMarkersUseCase;
import com.elnevia.feature.mapview.domain.GetSharedListMarkersUseCase;
import com.elnevia.feature.mapview.domain.UpdateGridUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapViewViewModel_Factory implements Factory<MapViewViewModel> {
  /**
   * The six provider fields are set once in the constructor and read on every get(); whether a
   * provider returns a shared or a new object depends on how that dependency is bound, not on this
   * class.
   */
  private final Provider<UpdateGridUseCase> updateGridUseCaseProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<GetSavedListMarkersUseCase> getSavedListMarkersUseCaseProvider;

  private final Provider<GetSharedListMarkersUseCase> getSharedListMarkersUseCaseProvider;

  private final Provider<SelectAddressUseCase> selectAddressUseCaseProvider;

  /**
   * Private so instances come only from create(); the providers are stored without being called,
   * so nothing is resolved until get().
   */
  private MapViewViewModel_Factory(Provider<UpdateGridUseCase> updateGridUseCaseProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<GetSavedListMarkersUseCase> getSavedListMarkersUseCaseProvider,
      Provider<GetSharedListMarkersUseCase> getSharedListMarkersUseCaseProvider,
      Provider<SelectAddressUseCase> selectAddressUseCaseProvider) {
    this.updateGridUseCaseProvider = updateGridUseCaseProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.getSavedListMarkersUseCaseProvider = getSavedListMarkersUseCaseProvider;
    this.getSharedListMarkersUseCaseProvider = getSharedListMarkersUseCaseProvider;
    this.selectAddressUseCaseProvider = selectAddressUseCaseProvider;
  }

  @Override
  public MapViewViewModel get() {
    // Resolves all six providers left to right in this fixed order and builds a new
    // MapViewViewModel; if any provider throws, the later ones are not called and no view model is
    // created.
    return newInstance(updateGridUseCaseProvider.get(), locationRepositoryProvider.get(), mapRepositoryProvider.get(), getSavedListMarkersUseCaseProvider.get(), getSharedListMarkersUseCaseProvider.get(), selectAddressUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call; nothing is shared between factories.
   */
  public static MapViewViewModel_Factory create(
      Provider<UpdateGridUseCase> updateGridUseCaseProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<GetSavedListMarkersUseCase> getSavedListMarkersUseCaseProvider,
      Provider<GetSharedListMarkersUseCase> getSharedListMarkersUseCaseProvider,
      Provider<SelectAddressUseCase> selectAddressUseCaseProvider) {
    return new MapViewViewModel_Factory(updateGridUseCaseProvider, locationRepositoryProvider, mapRepositoryProvider, getSavedListMarkersUseCaseProvider, getSharedListMarkersUseCaseProvider, selectAddressUseCaseProvider);
  }

  /**
   * Passes its arguments straight to the MapViewViewModel constructor in the same order, so a
   * change to that constructor's parameter list must be mirrored here, in get(), in create() and
   * in the private constructor.
   */
  public static MapViewViewModel newInstance(UpdateGridUseCase updateGridUseCase,
      LocationRepository locationRepository, MapRepository mapRepository,
      GetSavedListMarkersUseCase getSavedListMarkersUseCase,
      GetSharedListMarkersUseCase getSharedListMarkersUseCase,
      SelectAddressUseCase selectAddressUseCase) {
    return new MapViewViewModel(updateGridUseCase, locationRepository, mapRepository, getSavedListMarkersUseCase, getSharedListMarkersUseCase, selectAddressUseCase);
  }
}
