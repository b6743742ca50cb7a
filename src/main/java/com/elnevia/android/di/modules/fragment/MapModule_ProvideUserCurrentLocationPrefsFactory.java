/*
 * Supplies CurrentLocationPrefs from MapModule. get() resolves the Context, then the static
 * provide method calls the module and refuses null.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.android.ui.map.data.pref.CurrentLocationPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideUserCurrentLocationPrefsFactory implements Factory<CurrentLocationPrefs> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  /**
   * Neither argument is checked here; a null module or Provider fails only once get() uses it.
   */
  public MapModule_ProvideUserCurrentLocationPrefsFactory(MapModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CurrentLocationPrefs get() {
    // Each call resolves a fresh Context and re-invokes the module, so any reuse of the prefs
    // object is up to the module.
    return provideUserCurrentLocationPrefs(module, contextProvider.get());
  }

  public static MapModule_ProvideUserCurrentLocationPrefsFactory create(MapModule module,
      Provider<Context> contextProvider) {
    return new MapModule_ProvideUserCurrentLocationPrefsFactory(module, contextProvider);
  }

  public static CurrentLocationPrefs provideUserCurrentLocationPrefs(MapModule instance,
      Context context) {
    // A null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserCurrentLocationPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
