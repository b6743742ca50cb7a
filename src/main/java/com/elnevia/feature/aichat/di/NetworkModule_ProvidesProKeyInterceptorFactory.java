/*
 * Builds ProKeyInterceptor objects from a user manager and a preferences manager. Each is held as
 * a provider until get() and then forwarded to NetworkModule.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.feature.aichat.network.interceptor.ProKeyInterceptor;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesProKeyInterceptorFactory implements Factory<ProKeyInterceptor> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Stores both providers without calling them. The constructor is private, so create is the only
   * way in.
   */
  private NetworkModule_ProvidesProKeyInterceptorFactory(Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public ProKeyInterceptor get() {
    // The user manager is resolved first and the preferences manager second, in the order the
    // static method takes them.
    return providesProKeyInterceptor(userManagerProvider.get(), prefsManagerProvider.get());
  }

  public static NetworkModule_ProvidesProKeyInterceptorFactory create(
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    return new NetworkModule_ProvidesProKeyInterceptorFactory(userManagerProvider, prefsManagerProvider);
  }

  public static ProKeyInterceptor providesProKeyInterceptor(UserManager userManager,
      AppPrefsManager prefsManager) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesProKeyInterceptor(userManager, prefsManager));
  }
}
