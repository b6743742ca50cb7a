/*
 * Supplies the IW3wDefaultSharedPreferences interface by passing a concrete
 * W3wDefaultSharedPreferences from its provider to MapModule, which returns the value bound to the
 * interface type. A null return is rejected.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.utils.IW3wDefaultSharedPreferences;
import com.elnevia.android.utils.ui.W3wDefaultSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideW3wDefaultSharedPreferencesFactory implements Factory<IW3wDefaultSharedPreferences> {
  private final MapModule module;

  private final Provider<W3wDefaultSharedPreferences> defaultSharedPreferencesProvider;

  public MapModule_ProvideW3wDefaultSharedPreferencesFactory(MapModule module,
      Provider<W3wDefaultSharedPreferences> defaultSharedPreferencesProvider) {
    this.module = module;
    this.defaultSharedPreferencesProvider = defaultSharedPreferencesProvider;
  }

  @Override
  public IW3wDefaultSharedPreferences get() {
    // The concrete object is fetched on every get() call before the module is asked, so the module
    // receives only a resolved instance and never a Provider.
    return provideW3wDefaultSharedPreferences(module, defaultSharedPreferencesProvider.get());
  }

  public static MapModule_ProvideW3wDefaultSharedPreferencesFactory create(MapModule module,
      Provider<W3wDefaultSharedPreferences> defaultSharedPreferencesProvider) {
    return new MapModule_ProvideW3wDefaultSharedPreferencesFactory(module, defaultSharedPreferencesProvider);
  }

  public static IW3wDefaultSharedPreferences provideW3wDefaultSharedPreferences(MapModule instance,
      W3wDefaultSharedPreferences defaultSharedPreferences) {
    // Fails with a NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideW3wDefaultSharedPreferences(defaultSharedPreferences));
  }
}
