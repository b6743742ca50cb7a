/*
 * Builds EditAccountViewModel instances for Dagger from six providers. create stores the providers
 * in a new factory and resolves nothing. Each get call pulls one value from every provider and
 * passes them to newInstance, which calls the view model's constructor directly. No view model is
 * cached here, so every get returns a new instance, though the providers may hand back shared
 * dependencies.
 */
package com.elnevia.editaccount;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EditAccountViewModel_Factory implements Factory<EditAccountViewModel> {
  // Provider of the first constructor argument. The six provider fields are read together in get,
  // in the order of newInstance's parameters.
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider;

  private EditAccountViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider) {
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.analyticsProvider = analyticsProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.fetchAndSyncSubscriptionUseCaseProvider = fetchAndSyncSubscriptionUseCaseProvider;
  }

  // Resolves all six dependencies before the constructor runs. If any provider fails, no view
  // model is created.
  @Override
  public EditAccountViewModel get() {
    return newInstance(userManagerProvider.get(), prefsManagerProvider.get(), apiInterfaceProvider.get(), analyticsProvider.get(), networkStatusTrackerProvider.get(), fetchAndSyncSubscriptionUseCaseProvider.get());
  }

  // Public entry point in place of the private constructor. It keeps the providers for later get
  // calls.
  public static EditAccountViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider) {
    return new EditAccountViewModel_Factory(userManagerProvider, prefsManagerProvider, apiInterfaceProvider, analyticsProvider, networkStatusTrackerProvider, fetchAndSyncSubscriptionUseCaseProvider);
  }

  // Skips the providers entirely, so a caller that already holds the six dependencies can build a
  // view model with them directly.
  public static EditAccountViewModel newInstance(UserManager userManager,
      AppPrefsManager prefsManager, ApiInterface apiInterface, AnalyticsEvents analytics,
      NetworkStatusTracker networkStatusTracker,
      FetchAndSyncSubscriptionUseCase fetchAndSyncSubscriptionUseCase) {
    return new EditAccountViewModel(userManager, prefsManager, apiInterface, analytics, networkStatusTracker, fetchAndSyncSubscriptionUseCase);
  }
}
