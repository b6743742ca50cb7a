/*
 * Supplies CurrentLocationPrefs from LaunchModule. get() pulls a Context from its Provider and
 * passes it, with the module, to the static provide method, which rejects null.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.ui.map.data.pref.CurrentLocationPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchModule_ProvideUserCurrentLocationPrefsFactory implements Factory<CurrentLocationPrefs> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the Provider rather than a Context, so no Context is requested until the first get().
   */
  public LaunchModule_ProvideUserCurrentLocationPrefsFactory(LaunchModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CurrentLocationPrefs get() {
    return provideUserCurrentLocationPrefs(module, contextProvider.get());
  }

  public static LaunchModule_ProvideUserCurrentLocationPrefsFactory create(LaunchModule module,
      Provider<Context> contextProvider) {
    return new LaunchModule_ProvideUserCurrentLocationPrefsFactory(module, contextProvider);
  }

  public static CurrentLocationPrefs provideUserCurrentLocationPrefs(LaunchModule instance,
      Context context) {
    // A null from the module's method throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideUserCurrentLocationPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
