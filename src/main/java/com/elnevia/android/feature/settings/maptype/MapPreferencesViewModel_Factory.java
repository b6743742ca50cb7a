/*
 * Builds MapPreferencesViewModel instances for Dagger from four providers: analytics events, map
 * repository, selected-address repository and the user-tier use case. create stores the providers.
 * Each get call then pulls one value from every provider and passes them to newInstance, which
 * calls the view-model constructor in that fixed order.
 */
package com.elnevia.android.feature.settings.maptype;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.data.repository.MapRepository;
import com.elnevia.core.data.repository.SelectedAddressRepository;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapPreferencesViewModel_Factory implements Factory<MapPreferencesViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<SelectedAddressRepository> selectedAddressRepositoryProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private MapPreferencesViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.selectedAddressRepositoryProvider = selectedAddressRepositoryProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
  }

  @Override
  public MapPreferencesViewModel get() {
    // Every call reads each provider again and builds a new view-model, so the factory keeps no
    // instance. Whether the dependencies are shared depends on how each provider is scoped.
    return newInstance(analyticsProvider.get(), mapRepositoryProvider.get(), selectedAddressRepositoryProvider.get(), observeUserTierUseCaseProvider.get());
  }

  /**
   * This is the only way to build the factory, because the constructor is private. The providers
   * are kept as given and are read only when get runs.
   */
  public static MapPreferencesViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider, Provider<MapRepository> mapRepositoryProvider,
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider) {
    return new MapPreferencesViewModel_Factory(analyticsProvider, mapRepositoryProvider, selectedAddressRepositoryProvider, observeUserTierUseCaseProvider);
  }

  /**
   * Being static, this lets callers that already hold the dependencies build the view-model
   * without providers. Its argument order must match the constructor's.
   */
  public static MapPreferencesViewModel newInstance(AnalyticsEvents analytics,
      MapRepository mapRepository, SelectedAddressRepository selectedAddressRepository,
      ObserveUserTierUseCase observeUserTierUseCase) {
    return new MapPreferencesViewModel(analytics, mapRepository, selectedAddressRepository, observeUserTierUseCase);
  }
}
