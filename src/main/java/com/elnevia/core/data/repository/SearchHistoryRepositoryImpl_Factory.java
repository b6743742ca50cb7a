/*
 * Builds SearchHistoryRepositoryImpl for Dagger from an ApiInterface and a UserManager. create()
 * stores both providers. get() resolves the API first and the user manager second, then
 * newInstance passes them to the repository constructor.
 */
package com.elnevia.core.data.repository;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchHistoryRepositoryImpl_Factory implements Factory<SearchHistoryRepositoryImpl> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<UserManager> userManagerProvider;

  private SearchHistoryRepositoryImpl_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<UserManager> userManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SearchHistoryRepositoryImpl get() {
    // Yields a new repository on every call; the two dependencies are whatever their providers
    // return at that moment.
    return newInstance(apiInterfaceProvider.get(), userManagerProvider.get());
  }

  public static SearchHistoryRepositoryImpl_Factory create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<UserManager> userManagerProvider) {
    return new SearchHistoryRepositoryImpl_Factory(apiInterfaceProvider, userManagerProvider);
  }

  public static SearchHistoryRepositoryImpl newInstance(ApiInterface apiInterface,
      UserManager userManager) {
    return new SearchHistoryRepositoryImpl(apiInterface, userManager);
  }
}
