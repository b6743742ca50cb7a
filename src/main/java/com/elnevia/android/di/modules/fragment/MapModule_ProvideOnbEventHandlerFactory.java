/*
 * Supplies an OnbEventHandler for dependency injection by asking a MapModule instance to build one
 * from an AppPrefsManager. Each get() call resolves the prefs manager from its provider and passes
 * it, with the module, to the static provideOnbEventHandler, which can also be called directly.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.ui.onboarding.OnbEventHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideOnbEventHandlerFactory implements Factory<OnbEventHandler> {
  private final MapModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  public MapModule_ProvideOnbEventHandlerFactory(MapModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public OnbEventHandler get() {
    return provideOnbEventHandler(module, prefsManagerProvider.get());
  }

  public static MapModule_ProvideOnbEventHandlerFactory create(MapModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new MapModule_ProvideOnbEventHandlerFactory(module, prefsManagerProvider);
  }

  public static OnbEventHandler provideOnbEventHandler(MapModule instance,
      AppPrefsManager prefsManager) {
    // If the module method returns null, the Dagger precondition check throws instead of handing
    // null to the code that asked for the handler.
    return Preconditions.checkNotNullFromProvides(instance.provideOnbEventHandler(prefsManager));
  }
}
