/*
 * Creates LoginHandlerImpl objects purely by constructor injection: get() reads each of eight
 * providers and hands the values, in constructor order, to newInstance. The providers are stored
 * at create time and not read until get(), so every dependency, the Context and the CoroutineScope
 * included, is resolved per call rather than captured once.
 */
package com.elnevia.usermanagement.utils;

import android.content.Context;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LoginHandlerImpl_Factory implements Factory<LoginHandlerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<RegistrationTokenHandler> registrationTokenHandlerProvider;

  private final Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Private, so instances come only from create; every field is final and set once here.
   */
  private LoginHandlerImpl_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<RegistrationTokenHandler> registrationTokenHandlerProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.registrationTokenHandlerProvider = registrationTokenHandlerProvider;
    this.fetchAndSyncSubscriptionUseCaseProvider = fetchAndSyncSubscriptionUseCaseProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LoginHandlerImpl get() {
    return newInstance(contextProvider.get(), userManagerProvider.get(), prefsManagerProvider.get(), analyticsProvider.get(), registrationTokenHandlerProvider.get(), fetchAndSyncSubscriptionUseCaseProvider.get(), apiInterfaceProvider.get(), scopeProvider.get());
  }

  public static LoginHandlerImpl_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<RegistrationTokenHandler> registrationTokenHandlerProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<CoroutineScope> scopeProvider) {
    return new LoginHandlerImpl_Factory(contextProvider, userManagerProvider, prefsManagerProvider, analyticsProvider, registrationTokenHandlerProvider, fetchAndSyncSubscriptionUseCaseProvider, apiInterfaceProvider, scopeProvider);
  }

  /**
   * Lets a caller that already holds the eight values build the handler without providers; the
   * argument order follows the LoginHandlerImpl constructor exactly. Unlike the view model
   * factories, nothing is assigned after construction, so every dependency is available inside the
   * constructor.
   */
  public static LoginHandlerImpl newInstance(Context context, UserManager userManager,
      AppPrefsManager prefsManager, AnalyticsEvents analytics,
      RegistrationTokenHandler registrationTokenHandler,
      FetchAndSyncSubscriptionUseCase fetchAndSyncSubscriptionUseCase, ApiInterface apiInterface,
      CoroutineScope scope) {
    return new LoginHandlerImpl(context, userManager, prefsManager, analytics, registrationTokenHandler, fetchAndSyncSubscriptionUseCase, apiInterface, scope);
  }
}
