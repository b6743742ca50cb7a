/*
 * Supplies a PinStateProvider that MapModule builds from an AppPrefsManager. get() resolves the
 * preferences manager, calls the static provide method and rejects a null result.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.pinhandler.api.PinStateProvider;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvidePinStateProviderFactory implements Factory<PinStateProvider> {
  private final MapModule module;

  /**
   * The AppPrefsManager is the only input passed in. The pin marker drawer and markers handler
   * factories both ask for the PinStateProvider type this factory yields.
   */
  private final Provider<AppPrefsManager> prefsManagerProvider;

  public MapModule_ProvidePinStateProviderFactory(MapModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public PinStateProvider get() {
    return providePinStateProvider(module, prefsManagerProvider.get());
  }

  public static MapModule_ProvidePinStateProviderFactory create(MapModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new MapModule_ProvidePinStateProviderFactory(module, prefsManagerProvider);
  }

  public static PinStateProvider providePinStateProvider(MapModule instance,
      AppPrefsManager prefsManager) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePinStateProvider(prefsManager));
  }
}
