/*
 * Supplies DebugPrefs from ApplicationModule. get() obtains a Context from the Provider, then the
 * static provide method calls the module and rejects null.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.android.utils.prefs.DebugPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDebugPrefsFactory implements Factory<DebugPrefs> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDebugPrefsFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugPrefs get() {
    // Nothing is cached; repeated calls run the module method again with a freshly resolved
    // Context.
    return provideDebugPrefs(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideDebugPrefsFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDebugPrefsFactory(module, contextProvider);
  }

  public static DebugPrefs provideDebugPrefs(ApplicationModule instance, Context context) {
    // Usable without a factory instance; null from the module throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideDebugPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
