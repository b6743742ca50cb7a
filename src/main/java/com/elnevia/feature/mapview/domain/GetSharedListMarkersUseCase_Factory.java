/*
 * Builds GetSharedListMarkersUseCase for Dagger from four providers: the API interface, a
 * coroutine dispatcher, the ConvertToW3WUseCase and the UserManager. create keeps the providers
 * unresolved. get() pulls one value from each and passes them to newInstance, which calls the
 * constructor.
 */
package com.elnevia.feature.mapview.domain;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.ConvertToW3WUseCase;
import com.elnevia.networkmodule.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetSharedListMarkersUseCase_Factory implements Factory<GetSharedListMarkersUseCase> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() runs.
   */
  private GetSharedListMarkersUseCase_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.convertToW3WUseCaseProvider = convertToW3WUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public GetSharedListMarkersUseCase get() {
    // All four providers are read on each call, in constructor order. Sharing of the returned
    // objects depends on their own bindings.
    return newInstance(apiInterfaceProvider.get(), dispatcherProvider.get(), convertToW3WUseCaseProvider.get(), userManagerProvider.get());
  }

  public static GetSharedListMarkersUseCase_Factory create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new GetSharedListMarkersUseCase_Factory(apiInterfaceProvider, dispatcherProvider, convertToW3WUseCaseProvider, userManagerProvider);
  }

  /**
   * The argument order must match the constructor: api, dispatcher, converter, then user manager.
   * All four types differ, so values cannot be swapped by mistake.
   */
  public static GetSharedListMarkersUseCase newInstance(ApiInterface apiInterface,
      CoroutineDispatcher dispatcher, ConvertToW3WUseCase convertToW3WUseCase,
      UserManager userManager) {
    return new GetSharedListMarkersUseCase(apiInterface, dispatcher, convertToW3WUseCase, userManager);
  }
}
