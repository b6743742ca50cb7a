/*
 * Builds MapState objects by reading an AppPrefsManager and a DefaultsProvider from their
 * providers on each get() call and handing both to the MapState constructor. create() packages the
 * two providers into a factory, and newInstance() holds the actual construction, so code that
 * already has both dependencies can build a MapState without any providers.
 */
package com.elnevia.android.ui.map.data;

import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapState_Factory implements Factory<MapState> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<DefaultsProvider> defaultsProvider;

  public MapState_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<DefaultsProvider> defaultsProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.defaultsProvider = defaultsProvider;
  }

  @Override
  public MapState get() {
    // The providers are read here rather than in the constructor, so each request gets whatever
    // each provider supplies at that moment.
    return newInstance(prefsManagerProvider.get(), defaultsProvider.get());
  }

  public static MapState_Factory create(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<DefaultsProvider> defaultsProvider) {
    return new MapState_Factory(prefsManagerProvider, defaultsProvider);
  }

  public static MapState newInstance(AppPrefsManager prefsManager,
      DefaultsProvider defaultsProvider) {
    return new MapState(prefsManager, defaultsProvider);
  }
}
