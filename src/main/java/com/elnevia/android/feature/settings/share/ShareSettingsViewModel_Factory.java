/*
 * Builds a new ShareSettingsViewModel on each get() from four providers. Each provider is asked
 * anew per call, so a dependency is shared across view models only if its provider caches it.
 * newInstance() offers the same construction to callers holding the values already.
 */
package com.elnevia.android.feature.settings.share;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareSettingsViewModel_Factory implements Factory<ShareSettingsViewModel> {
  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so factories come only from create(). It stores the providers without asking any for
   * a value.
   */
  private ShareSettingsViewModel_Factory(Provider<AnalyticsEvents> analyticsEventsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ShareSettingsViewModel get() {
    // Providers are asked in constructor order, analytics first and saved state handle last. A
    // failure in any stops creation before the view model exists.
    return newInstance(analyticsEventsProvider.get(), prefsManagerProvider.get(), observeUserTierUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ShareSettingsViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsEventsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ShareSettingsViewModel_Factory(analyticsEventsProvider, prefsManagerProvider, observeUserTierUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies. The parameter order must match the
   * ShareSettingsViewModel constructor, so changing it means updating get(), create() and the
   * fields together.
   */
  public static ShareSettingsViewModel newInstance(AnalyticsEvents analyticsEvents,
      AppPrefsManager prefsManager, ObserveUserTierUseCase observeUserTierUseCase,
      SavedStateHandle savedStateHandle) {
    return new ShareSettingsViewModel(analyticsEvents, prefsManager, observeUserTierUseCase, savedStateHandle);
  }
}
