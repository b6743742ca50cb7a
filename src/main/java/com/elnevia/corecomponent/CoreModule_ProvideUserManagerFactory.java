/*
 * Supplies UserManager from CoreModule, built from an AppPrefsManager. On each call, get()
 * resolves one from the stored provider and passes it, with the module, to provideUserManager.
 */
package com.elnevia.corecomponent;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final CoreModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private CoreModule_ProvideUserManagerFactory(CoreModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public UserManager get() {
    return provideUserManager(module, prefsManagerProvider.get());
  }

  public static CoreModule_ProvideUserManagerFactory create(CoreModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new CoreModule_ProvideUserManagerFactory(module, prefsManagerProvider);
  }

  /**
   * Delegates to the module and throws NullPointerException on a null result; nothing is cached
   * here, so whether callers share one UserManager depends on the module and component.
   */
  public static UserManager provideUserManager(CoreModule instance,
      AppPrefsManager prefsManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserManager(prefsManager));
  }
}
