/*
 * Supplies ElneviaPreferencesViewModel instances to the dependency graph. It holds one provider
 * per constructor argument and, on request, pulls a value from each and passes them to the view
 * model's constructor. Factories are made only through create(). newInstance() gives the same
 * construction to callers that already hold all five dependencies.
 */
package com.elnevia.android.feature.settings.elneviaPreferences;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ElneviaPreferencesViewModel from five providers. Each get() creates a new instance and
 * asks every provider anew, so a dependency is shared across calls only if its provider caches it.
 */
public final class ElneviaPreferencesViewModel_Factory implements Factory<ElneviaPreferencesViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<AddressDetailsUtils> addressDetailsUtilsProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so create() is the single way in. It only stores the providers and asks none of them
   * for a value, so building the factory creates no dependency.
   */
  private ElneviaPreferencesViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.addressDetailsUtilsProvider = addressDetailsUtilsProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ElneviaPreferencesViewModel get() {
    // Providers are asked left to right in constructor order, prefs manager first and saved state
    // handle last. A failure in any provider stops creation before the view model exists.
    return newInstance(prefsManagerProvider.get(), analyticsProvider.get(), addressDetailsUtilsProvider.get(), observeUserTierUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ElneviaPreferencesViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ElneviaPreferencesViewModel_Factory(prefsManagerProvider, analyticsProvider, addressDetailsUtilsProvider, observeUserTierUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Takes already-resolved dependencies in the same order as the view model constructor. Changing
   * that constructor's parameters means changing this signature, get(), create() and the fields
   * together.
   */
  public static ElneviaPreferencesViewModel newInstance(AppPrefsManager prefsManager,
      AnalyticsEvents analytics, AddressDetailsUtils addressDetailsUtils,
      ObserveUserTierUseCase observeUserTierUseCase, SavedStateHandle savedStateHandle) {
    return new ElneviaPreferencesViewModel(prefsManager, analytics, addressDetailsUtils, observeUserTierUseCase, savedStateHandle);
  }
}
