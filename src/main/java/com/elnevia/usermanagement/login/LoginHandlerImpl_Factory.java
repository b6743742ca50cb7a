/*
 * Builds LoginHandlerImpl objects for dependency injection from five providers: context, user
 * manager, preferences, analytics and API interface. create() wraps the providers in a factory.
 * Each get() call pulls one value from every provider and hands them to newInstance, so every call
 * constructs a new LoginHandlerImpl.
 */
package com.elnevia.usermanagement.login;

import android.content.Context;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHandlerImpl_Factory implements Factory<LoginHandlerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  public LoginHandlerImpl_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public LoginHandlerImpl get() {
    // Values are fetched in the constructor's argument order. Providers that return fresh objects
    // give each handler its own dependencies, while providers that return the same object make
    // handlers share it.
    return newInstance(contextProvider.get(), userManagerProvider.get(), prefsManagerProvider.get(), analyticsProvider.get(), apiInterfaceProvider.get());
  }

  public static LoginHandlerImpl_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new LoginHandlerImpl_Factory(contextProvider, userManagerProvider, prefsManagerProvider, analyticsProvider, apiInterfaceProvider);
  }

  /**
   * No null checks are made here. The five arguments are passed unchanged and in the same order to
   * the LoginHandlerImpl constructor.
   */
  public static LoginHandlerImpl newInstance(Context context, UserManager userManager,
      AppPrefsManager prefsManager, AnalyticsEvents analytics, ApiInterface apiInterface) {
    return new LoginHandlerImpl(context, userManager, prefsManager, analytics, apiInterface);
  }
}
