/*
 * Builds SearchViewModel instances for Dagger from ten providers, one per constructor argument.
 * create captures the providers once in final fields. Each get call then asks every provider for a
 * value and passes the ten results, in a fixed order, to newInstance, the only place the view
 * model's constructor is called here. Because get reads the providers afresh each time, whether
 * two view models share a dependency depends on how that provider is scoped, not on this factory.
 */
package com.elnevia.android.ui.search;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.mapsearch.searchtask.ISearchTask;
import com.elnevia.predictionsconnector.PlacesApi;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Each field below holds one provider. None is read until get runs, so building this factory
   * builds none of the dependencies.
   */
  private final Provider<SettingsModuleInterface> settingsModuleProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<PlacesApi> googlePlacesApiProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<HistoryPresenter> historyPresenterProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<ISearchTask> searchTaskProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  /**
   * Private so that instances come only from create. It stores the providers without calling them
   * or checking them for null.
   */
  private SearchViewModel_Factory(Provider<SettingsModuleInterface> settingsModuleProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<PlacesApi> googlePlacesApiProvider, Provider<SdkInterface> sdkInterfaceProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<HistoryPresenter> historyPresenterProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<ISearchTask> searchTaskProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider) {
    this.settingsModuleProvider = settingsModuleProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.googlePlacesApiProvider = googlePlacesApiProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.analyticsProvider = analyticsProvider;
    this.historyPresenterProvider = historyPresenterProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.searchTaskProvider = searchTaskProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // Resolves all ten dependencies in declaration order, from the settings module to the feature
    // flags. A provider that throws stops the build before the constructor runs, and the exception
    // reaches the caller of get.
    return newInstance(settingsModuleProvider.get(), locationRealmServiceProvider.get(), locationsListsRealmServiceProvider.get(), googlePlacesApiProvider.get(), sdkInterfaceProvider.get(), analyticsProvider.get(), historyPresenterProvider.get(), prefsManagerProvider.get(), searchTaskProvider.get(), featureFlagRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a new factory. Nothing is resolved here, so
   * calling it has no effect on the dependencies.
   */
  public static SearchViewModel_Factory create(
      Provider<SettingsModuleInterface> settingsModuleProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<PlacesApi> googlePlacesApiProvider, Provider<SdkInterface> sdkInterfaceProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<HistoryPresenter> historyPresenterProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<ISearchTask> searchTaskProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider) {
    return new SearchViewModel_Factory(settingsModuleProvider, locationRealmServiceProvider, locationsListsRealmServiceProvider, googlePlacesApiProvider, sdkInterfaceProvider, analyticsProvider, historyPresenterProvider, prefsManagerProvider, searchTaskProvider, featureFlagRepositoryProvider);
  }

  /**
   * Builds the view model directly from values that are already resolved, without providers. get
   * is its only caller in this file, and it passes the arguments in the constructor's own order.
   */
  public static SearchViewModel newInstance(SettingsModuleInterface settingsModuleInterface,
      LocationRealmService locationRealmService,
      LocationsListsRealmService locationsListsRealmService, PlacesApi googlePlacesApi,
      SdkInterface sdkInterface, AnalyticsEvents analytics, HistoryPresenter historyPresenter,
      AppPrefsManager prefsManager, ISearchTask searchTask,
      FeatureFlagRepository featureFlagRepository) {
    return new SearchViewModel(settingsModuleInterface, locationRealmService, locationsListsRealmService, googlePlacesApi, sdkInterface, analytics, historyPresenter, prefsManager, searchTask, featureFlagRepository);
  }
}
