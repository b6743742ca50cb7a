/*
 * Supplies a DeepLinksHandler built by LaunchModule from a UserManager and an AppPrefsManager.
 * get() resolves the user manager first and the preferences second, then calls the static
 * provideDeepLinksHandler. That helper throws NullPointerException if the module returns null.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.android.utils.deeplinks.DeepLinksHandler;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideDeepLinksHandlerFactory implements Factory<DeepLinksHandler> {
  private final LaunchModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private LaunchModule_ProvideDeepLinksHandlerFactory(LaunchModule module,
      Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DeepLinksHandler get() {
    return provideDeepLinksHandler(module, userManagerProvider.get(), prefsManagerProvider.get());
  }

  /**
   * Holding providers rather than values means this factory can be made before any UserManager or
   * AppPrefsManager exists. They are requested only inside get().
   */
  public static LaunchModule_ProvideDeepLinksHandlerFactory create(LaunchModule module,
      Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new LaunchModule_ProvideDeepLinksHandlerFactory(module, userManagerProvider, prefsManagerProvider);
  }

  public static DeepLinksHandler provideDeepLinksHandler(LaunchModule instance,
      UserManager userManager, AppPrefsManager prefsManager) {
    // Both values are passed to the module unchanged; only the module's return value is checked.
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinksHandler(userManager, prefsManager));
  }
}
