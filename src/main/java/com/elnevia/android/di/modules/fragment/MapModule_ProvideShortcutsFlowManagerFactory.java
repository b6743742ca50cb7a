/*
 * Hands Dagger a ShortcutsFlowManager by calling MapModule.provideShortcutsFlowManager, which
 * needs no inputs, so the factory holds only the module.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.ui.map.manager.ShortcutsFlowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_ProvideShortcutsFlowManagerFactory implements Factory<ShortcutsFlowManager> {
  private final MapModule module;

  public MapModule_ProvideShortcutsFlowManagerFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public ShortcutsFlowManager get() {
    return provideShortcutsFlowManager(module);
  }

  public static MapModule_ProvideShortcutsFlowManagerFactory create(MapModule module) {
    return new MapModule_ProvideShortcutsFlowManagerFactory(module);
  }

  public static ShortcutsFlowManager provideShortcutsFlowManager(MapModule module) {
    // A null return from the module raises an exception here. Whether one manager is shared or a
    // new one is made per get() is decided by the module and the component's scope.
    return Preconditions.checkNotNullFromProvides(module.provideShortcutsFlowManager());
  }
}
