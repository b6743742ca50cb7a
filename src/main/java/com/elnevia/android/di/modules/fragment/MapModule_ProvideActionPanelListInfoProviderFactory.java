/*
 * Supplies an ActionPanelListInfoProvider to Dagger by delegating to MapModule: get() forwards to
 * the static provide method, which calls the module and rejects a null result.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.utils.ActionPanelListInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_ProvideActionPanelListInfoProviderFactory implements Factory<ActionPanelListInfoProvider> {
  private final MapModule module;

  public MapModule_ProvideActionPanelListInfoProviderFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public ActionPanelListInfoProvider get() {
    return provideActionPanelListInfoProvider(module);
  }

  public static MapModule_ProvideActionPanelListInfoProviderFactory create(MapModule module) {
    return new MapModule_ProvideActionPanelListInfoProviderFactory(module);
  }

  public static ActionPanelListInfoProvider provideActionPanelListInfoProvider(MapModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideActionPanelListInfoProvider());
  }
}
