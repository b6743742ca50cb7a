/*
 * Supplies DebugMenuEligibility from CoreModule, which takes both a Context and an
 * AppPrefsManager. get() resolves one value from each provider, the Context first since Java
 * evaluates arguments left to right. It passes both, with the module, to the static
 * provideDebugMenuEligibility. That method calls the module and throws NullPointerException if it
 * returns null.
 */
package com.elnevia.corecomponent;

import android.content.Context;

import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.preferences.DebugMenuEligibility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideDebugMenuEligibilityFactory implements Factory<DebugMenuEligibility> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Private; create() is the only way in, and it stores both providers without resolving them.
   */
  private CoreModule_ProvideDebugMenuEligibilityFactory(CoreModule module,
      Provider<Context> contextProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DebugMenuEligibility get() {
    return provideDebugMenuEligibility(module, contextProvider.get(), prefsManagerProvider.get());
  }

  public static CoreModule_ProvideDebugMenuEligibilityFactory create(CoreModule module,
      Provider<Context> contextProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    return new CoreModule_ProvideDebugMenuEligibilityFactory(module, contextProvider, prefsManagerProvider);
  }

  /**
   * Callable directly when a Context and an AppPrefsManager are already in hand, skipping the
   * providers.
   */
  public static DebugMenuEligibility provideDebugMenuEligibility(CoreModule instance,
      Context context, AppPrefsManager prefsManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideDebugMenuEligibility(context, prefsManager));
  }
}
