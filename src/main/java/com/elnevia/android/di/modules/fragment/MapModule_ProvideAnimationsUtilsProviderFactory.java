/*
 * Gives Dagger an AnimationsUtils for the map fragment from
 * MapModule.provideAnimationsUtilsProvider, which takes no inputs. Each get() asks the module
 * again, and nothing is cached in this factory.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.utils.ui.AnimationsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_ProvideAnimationsUtilsProviderFactory implements Factory<AnimationsUtils> {
  private final MapModule module;

  public MapModule_ProvideAnimationsUtilsProviderFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public AnimationsUtils get() {
    return provideAnimationsUtilsProvider(module);
  }

  public static MapModule_ProvideAnimationsUtilsProviderFactory create(MapModule module) {
    return new MapModule_ProvideAnimationsUtilsProviderFactory(module);
  }

  public static AnimationsUtils provideAnimationsUtilsProvider(MapModule module) {
    // A null result from the module raises an exception at this point.
    return Preconditions.checkNotNullFromProvides(module.provideAnimationsUtilsProvider());
  }
}
