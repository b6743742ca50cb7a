/*
 * Builds SettingsViewModel from nine providers. create() stores the providers, and each get()
 * calls every provider once and passes the results to newInstance. newInstance calls the
 * SettingsViewModel constructor with the same nine arguments in the same order. The factory holds
 * no state beyond the providers, so one factory can serve many get() calls. Adding or reordering a
 * ViewModel constructor parameter means updating the fields, the constructor, create(), get() and
 * newInstance together.
 */
package com.elnevia.android.feature.settings;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.analytics.main.AirshipChannelIdProvider;
import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.preferences.DebugMenuEligibility;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Each field holds a provider rather than a dependency, so each dependency is looked up only
   * when get() builds a ViewModel.
   */
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<W3WAdsManager> adsManagerProvider;

  private final Provider<DebugMenuEligibility> debugMenuEligibilityProvider;

  private final Provider<AirshipChannelIdProvider> airshipChannelIdProvider;

  /**
   * This handle comes from a provider like the other eight; each get() asks that provider for a
   * handle.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so create() is the only way to build the factory; it takes the nine providers in this
   * same order.
   */
  private SettingsViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SdkInterface> sdkInterfaceProvider, Provider<UserManager> userManagerProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<AnalyticsEvents> analyticsProvider, Provider<W3WAdsManager> adsManagerProvider,
      Provider<DebugMenuEligibility> debugMenuEligibilityProvider,
      Provider<AirshipChannelIdProvider> airshipChannelIdProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.userManagerProvider = userManagerProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.debugMenuEligibilityProvider = debugMenuEligibilityProvider;
    this.airshipChannelIdProvider = airshipChannelIdProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Calls the providers one after another in field order. If any get() throws, no
    // SettingsViewModel is created and later providers are not called.
    return newInstance(prefsManagerProvider.get(), sdkInterfaceProvider.get(), userManagerProvider.get(), observeUserTierUseCaseProvider.get(), analyticsProvider.get(), adsManagerProvider.get(), debugMenuEligibilityProvider.get(), airshipChannelIdProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the shared-instance pattern used where a factory
   * has no providers.
   */
  public static SettingsViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SdkInterface> sdkInterfaceProvider, Provider<UserManager> userManagerProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<AnalyticsEvents> analyticsProvider, Provider<W3WAdsManager> adsManagerProvider,
      Provider<DebugMenuEligibility> debugMenuEligibilityProvider,
      Provider<AirshipChannelIdProvider> airshipChannelIdProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SettingsViewModel_Factory(prefsManagerProvider, sdkInterfaceProvider, userManagerProvider, observeUserTierUseCaseProvider, analyticsProvider, adsManagerProvider, debugMenuEligibilityProvider, airshipChannelIdProvider, savedStateHandleProvider);
  }

  /**
   * Builds a ViewModel from ready instances without touching any provider. All nine parameter
   * types differ, so passing arguments in the wrong order fails to compile.
   */
  public static SettingsViewModel newInstance(AppPrefsManager prefsManager,
      SdkInterface sdkInterface, UserManager userManager,
      ObserveUserTierUseCase observeUserTierUseCase, AnalyticsEvents analytics,
      W3WAdsManager adsManager, DebugMenuEligibility debugMenuEligibility,
      AirshipChannelIdProvider airshipChannelIdProvider, SavedStateHandle savedStateHandle) {
    return new SettingsViewModel(prefsManager, sdkInterface, userManager, observeUserTierUseCase, analytics, adsManager, debugMenuEligibility, airshipChannelIdProvider, savedStateHandle);
  }
}
