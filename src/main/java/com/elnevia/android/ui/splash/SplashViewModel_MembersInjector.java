/*
 * Writes SplashViewModel's two field-injected dependencies, the API interface and the app-config
 * parameters provider. injectMembers resolves both on each call and delegates to static helpers,
 * which the view model's factory also calls after construction.
 */
package com.elnevia.android.ui.splash;

import com.elnevia.networkmodule.ApiInterface;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AppConfigParamsProvider> appConfigParamsProvider;

  private SplashViewModel_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<AppConfigParamsProvider> appConfigParamsProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.appConfigParamsProvider = appConfigParamsProvider;
  }

  @Override
  public void injectMembers(SplashViewModel instance) {
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectAppConfigParamsProvider(instance, appConfigParamsProvider.get());
  }

  public static MembersInjector<SplashViewModel> create(
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<AppConfigParamsProvider> appConfigParamsProvider) {
    return new SplashViewModel_MembersInjector(apiInterfaceProvider, appConfigParamsProvider);
  }

  /**
   * The qualifier selects which ApiInterface binding fills this field, so an unqualified
   * ApiInterface binding does not satisfy it.
   */
  @Named("DefaultW3WApiImplementation")
  public static void injectApiInterface(SplashViewModel instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectAppConfigParamsProvider(SplashViewModel instance,
      AppConfigParamsProvider appConfigParamsProvider) {
    // Direct writes need the view model's fields to be non-private so this class can reach them
    // from the same package.
    instance.appConfigParamsProvider = appConfigParamsProvider;
  }
}
