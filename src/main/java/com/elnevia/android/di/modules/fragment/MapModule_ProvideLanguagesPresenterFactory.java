/*
 * Supplies a LanguagesPresenter that MapModule builds from an AppPrefsManager. get() resolves the
 * preferences manager and forwards it through the static provide method, which null-checks the
 * result.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideLanguagesPresenterFactory implements Factory<LanguagesPresenter> {
  private final MapModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  public MapModule_ProvideLanguagesPresenterFactory(MapModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public LanguagesPresenter get() {
    return provideLanguagesPresenter(module, prefsManagerProvider.get());
  }

  public static MapModule_ProvideLanguagesPresenterFactory create(MapModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    // create() is a plain alias for the constructor, giving the component a static entry point
    // that takes the same module and provider.
    return new MapModule_ProvideLanguagesPresenterFactory(module, prefsManagerProvider);
  }

  public static LanguagesPresenter provideLanguagesPresenter(MapModule instance,
      AppPrefsManager prefsManager) {
    // A null returned by provideLanguagesPresenter surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLanguagesPresenter(prefsManager));
  }
}
