/*
 * Builds ActionPanelDelegateImpl objects from thirteen dependencies. These include the Android
 * context, presenters for saved locations and lists, history and languages, analytics helpers, the
 * user and preferences managers, a volume source, feature flags, a map delegate, address helpers
 * and the selected-address repository. The create method stores one provider for each dependency.
 * Each get call resolves all thirteen and passes them positionally through newInstance to the
 * constructor.
 */
package com.elnevia.android.ui.map.delegate;

import android.content.Context;

import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter;
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.SaveLocationRewardedAdAnalytics;
import com.elnevia.android.utils.SystemVolumeProvider;
import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.core.data.repository.SelectedAddressRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActionPanelDelegateImpl_Factory implements Factory<ActionPanelDelegateImpl> {
  /**
   * The context provider comes first and is resolved first on each get call, before any presenter.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider;

  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<SaveLocationRewardedAdAnalytics> rewardedAdAnalyticsProvider;

  private final Provider<HistoryPresenter> historyPresenterProvider;

  private final Provider<LanguagesPresenter> languagePresenterProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Unlike the other fields, this one is named without a Provider suffix. It still holds a
   * provider, whose get returns the SystemVolumeProvider value.
   */
  private final Provider<SystemVolumeProvider> systemVolumeProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  /**
   * The map delegate is itself obtained through a provider. Building an action-panel delegate
   * therefore also triggers whatever construction that provider performs for the map delegate.
   */
  private final Provider<MapDelegate> mapDelegateProvider;

  private final Provider<AddressDetailsUtils> addressDetailsUtilsProvider;

  private final Provider<SelectedAddressRepository> selectedAddressRepositoryProvider;

  /**
   * Every constructor argument is stored unchanged. The field order matches the parameter order of
   * the delegate's constructor, and get and newInstance rely on that positional order.
   */
  private ActionPanelDelegateImpl_Factory(Provider<Context> contextProvider,
      Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<SaveLocationRewardedAdAnalytics> rewardedAdAnalyticsProvider,
      Provider<HistoryPresenter> historyPresenterProvider,
      Provider<LanguagesPresenter> languagePresenterProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SystemVolumeProvider> systemVolumeProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<MapDelegate> mapDelegateProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedLocationsAndListsPresenterProvider = savedLocationsAndListsPresenterProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.rewardedAdAnalyticsProvider = rewardedAdAnalyticsProvider;
    this.historyPresenterProvider = historyPresenterProvider;
    this.languagePresenterProvider = languagePresenterProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.systemVolumeProvider = systemVolumeProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.mapDelegateProvider = mapDelegateProvider;
    this.addressDetailsUtilsProvider = addressDetailsUtilsProvider;
    this.selectedAddressRepositoryProvider = selectedAddressRepositoryProvider;
  }

  @Override
  public ActionPanelDelegateImpl get() {
    // Resolves every provider once, from the context through to the selected-address repository,
    // and builds a new delegate. A failure in any provider's get stops construction, and the
    // providers after it are not called.
    return newInstance(contextProvider.get(), savedLocationsAndListsPresenterProvider.get(), analyticsHandlerProvider.get(), rewardedAdAnalyticsProvider.get(), historyPresenterProvider.get(), languagePresenterProvider.get(), userManagerProvider.get(), prefsManagerProvider.get(), systemVolumeProvider.get(), featureFlagRepositoryProvider.get(), mapDelegateProvider.get(), addressDetailsUtilsProvider.get(), selectedAddressRepositoryProvider.get());
  }

  /**
   * The create method wraps its providers without validating them. A null provider only surfaces
   * when get runs.
   */
  public static ActionPanelDelegateImpl_Factory create(Provider<Context> contextProvider,
      Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<SaveLocationRewardedAdAnalytics> rewardedAdAnalyticsProvider,
      Provider<HistoryPresenter> historyPresenterProvider,
      Provider<LanguagesPresenter> languagePresenterProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SystemVolumeProvider> systemVolumeProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<MapDelegate> mapDelegateProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider) {
    return new ActionPanelDelegateImpl_Factory(contextProvider, savedLocationsAndListsPresenterProvider, analyticsHandlerProvider, rewardedAdAnalyticsProvider, historyPresenterProvider, languagePresenterProvider, userManagerProvider, prefsManagerProvider, systemVolumeProvider, featureFlagRepositoryProvider, mapDelegateProvider, addressDetailsUtilsProvider, selectedAddressRepositoryProvider);
  }

  /**
   * Lets callers build the delegate from concrete values instead of providers. The thirteen
   * parameters must appear in exactly the constructor's order; two of them share the
   * analytics-related types, so swapping arguments of different types would not compile.
   */
  public static ActionPanelDelegateImpl newInstance(Context context,
      SavedLocationsAndListsPresenter savedLocationsAndListsPresenter,
      MapAnalyticsHandler analyticsHandler,
      SaveLocationRewardedAdAnalytics rewardedAdAnalytics, HistoryPresenter historyPresenter,
      LanguagesPresenter languagePresenter, UserManager userManager, AppPrefsManager prefsManager,
      SystemVolumeProvider systemVolumeProvider, FeatureFlagRepository featureFlagRepository,
      MapDelegate mapDelegate, AddressDetailsUtils addressDetailsUtils,
      SelectedAddressRepository selectedAddressRepository) {
    // This is a direct constructor call with all thirteen dependencies. Nothing else is set on the
    // delegate after construction.
    return new ActionPanelDelegateImpl(context, savedLocationsAndListsPresenter, analyticsHandler, rewardedAdAnalytics, historyPresenter, languagePresenter, userManager, prefsManager, systemVolumeProvider, featureFlagRepository, mapDelegate, addressDetailsUtils, selectedAddressRepository);
  }
}
