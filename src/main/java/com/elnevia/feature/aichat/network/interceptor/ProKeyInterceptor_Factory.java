/*
 * Builds ProKeyInterceptor objects for Dagger: the factory keeps a provider for the user manager
 * and one for the app preferences manager, and each get() reads both and passes the results to the
 * interceptor constructor.
 */
package com.elnevia.feature.aichat.network.interceptor;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProKeyInterceptor_Factory implements Factory<ProKeyInterceptor> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private ProKeyInterceptor_Factory(Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public ProKeyInterceptor get() {
    // Every call constructs a new interceptor, because this factory keeps no instance of its own;
    // any sharing comes from how the two providers are bound.
    return newInstance(userManagerProvider.get(), prefsManagerProvider.get());
  }

  public static ProKeyInterceptor_Factory create(Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new ProKeyInterceptor_Factory(userManagerProvider, prefsManagerProvider);
  }

  public static ProKeyInterceptor newInstance(UserManager userManager,
      AppPrefsManager prefsManager) {
    return new ProKeyInterceptor(userManager, prefsManager);
  }
}
