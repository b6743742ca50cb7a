/*
 * Builds SyncManager objects for the Dagger graph: create only stores the three providers, and
 * each get() call asks every provider for its value and passes the three results to newInstance.
 * newInstance calls the SyncManager constructor, so each get() returns a new SyncManager.
 */
package com.elnevia.android.apisync;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.networkmodule.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncManager_Factory implements Factory<SyncManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private SyncManager_Factory(Provider<UserManager> userManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public SyncManager get() {
    // The providers are read only here, not in create, so a factory can exist before its
    // dependencies can be supplied.
    return newInstance(userManagerProvider.get(), sessionManagerProvider.get(), apiInterfaceProvider.get());
  }

  public static SyncManager_Factory create(Provider<UserManager> userManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new SyncManager_Factory(userManagerProvider, sessionManagerProvider, apiInterfaceProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build a SyncManager without a
   * factory or providers.
   */
  public static SyncManager newInstance(UserManager userManager, SessionManager sessionManager,
      ApiInterface apiInterface) {
    return new SyncManager(userManager, sessionManager, apiInterface);
  }
}
