/*
 * Supplies a MapState that ApplicationModule.provideMapState builds from an AppPrefsManager and a
 * DefaultsProvider, both obtained from providers on each get call. get and outside callers both go
 * through the static provideMapState, which rejects a null result.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMapStateFactory implements Factory<MapState> {
  private final ApplicationModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * This field is a Provider of DefaultsProvider, not a DefaultsProvider itself; get calls get on
   * it to obtain the actual DefaultsProvider, so keep the two levels apart when editing.
   */
  private final Provider<DefaultsProvider> defaultsProvider;

  public ApplicationModule_ProvideMapStateFactory(ApplicationModule module,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<DefaultsProvider> defaultsProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
    this.defaultsProvider = defaultsProvider;
  }

  @Override
  public MapState get() {
    return provideMapState(module, prefsManagerProvider.get(), defaultsProvider.get());
  }

  public static ApplicationModule_ProvideMapStateFactory create(ApplicationModule module,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<DefaultsProvider> defaultsProvider) {
    return new ApplicationModule_ProvideMapStateFactory(module, prefsManagerProvider, defaultsProvider);
  }

  public static MapState provideMapState(ApplicationModule instance,
      AppPrefsManager prefsManager, DefaultsProvider defaultsProvider) {
    // The preferences manager is passed first and the defaults provider second, matching the
    // module method's parameter order; a null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMapState(prefsManager, defaultsProvider));
  }
}
