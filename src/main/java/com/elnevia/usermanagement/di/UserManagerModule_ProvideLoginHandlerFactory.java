/*
 * Supplies a LoginHandler by collecting seven dependencies from their providers and passing them,
 * together with the module, to the module's provideLoginHandler. Instances come only from create,
 * because the constructor is private. Every get reads every provider again and calls the module
 * again, so this class does not cache anything. In DaggerUserManagerComponent it is wrapped in
 * DoubleCheck, so there the module method runs once per component. The static provideLoginHandler
 * lets the same construction run with ready-made values and no providers. A null returned by the
 * module is rejected in both paths.
 */
package com.elnevia.usermanagement.di;

import android.content.Context;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.usermanagement.utils.LoginHandler;
import com.elnevia.usermanagement.utils.RegistrationTokenHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserManagerModule_ProvideLoginHandlerFactory implements Factory<LoginHandler> {
  private final UserManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<RegistrationTokenHandler> registrationTokenHandlerProvider;

  private final Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private UserManagerModule_ProvideLoginHandlerFactory(UserManagerModule module,
      Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<RegistrationTokenHandler> registrationTokenHandlerProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.registrationTokenHandlerProvider = registrationTokenHandlerProvider;
    this.fetchAndSyncSubscriptionUseCaseProvider = fetchAndSyncSubscriptionUseCaseProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public LoginHandler get() {
    // The providers are read in parameter order: context, user manager, preferences, analytics,
    // token handler, use case, API. If any provider throws, the module method is never reached.
    return provideLoginHandler(module, contextProvider.get(), userManagerProvider.get(), prefsManagerProvider.get(), analyticsProvider.get(), registrationTokenHandlerProvider.get(), fetchAndSyncSubscriptionUseCaseProvider.get(), apiInterfaceProvider.get());
  }

  public static UserManagerModule_ProvideLoginHandlerFactory create(UserManagerModule module,
      Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<RegistrationTokenHandler> registrationTokenHandlerProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    // Stores the providers without calling them, so nothing is resolved until get runs.
    return new UserManagerModule_ProvideLoginHandlerFactory(module, contextProvider, userManagerProvider, prefsManagerProvider, analyticsProvider, registrationTokenHandlerProvider, fetchAndSyncSubscriptionUseCaseProvider, apiInterfaceProvider);
  }

  public static LoginHandler provideLoginHandler(UserManagerModule instance, Context context,
      UserManager userManager, AppPrefsManager prefsManager, AnalyticsEvents analytics,
      RegistrationTokenHandler registrationTokenHandler,
      FetchAndSyncSubscriptionUseCase fetchAndSyncSubscriptionUseCase, ApiInterface apiInterface) {
    // checkNotNullFromProvides throws a NullPointerException if provideLoginHandler returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginHandler(context, userManager, prefsManager, analytics, registrationTokenHandler, fetchAndSyncSubscriptionUseCase, apiInterface));
  }
}
