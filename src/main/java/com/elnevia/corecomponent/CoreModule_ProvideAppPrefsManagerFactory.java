/*
 * Supplies AppPrefsManager from CoreModule. On each call, get() resolves a Context from the stored
 * provider and passes it, with the module, to the static provideAppPrefsManager. That method calls
 * the module and rejects a null result.
 */
package com.elnevia.corecomponent;

import android.content.Context;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideAppPrefsManagerFactory implements Factory<AppPrefsManager> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private CoreModule_ProvideAppPrefsManagerFactory(CoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPrefsManager get() {
    return provideAppPrefsManager(module, contextProvider.get());
  }

  public static CoreModule_ProvideAppPrefsManagerFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvideAppPrefsManagerFactory(module, contextProvider);
  }

  /**
   * The Context is resolved in get() before this runs, so a failing context provider stops
   * creation before the module is reached.
   */
  public static AppPrefsManager provideAppPrefsManager(CoreModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppPrefsManager(context));
  }
}
