/*
 * Produces a LanguagesPresenter by resolving an AppPrefsManager and delegating to
 * LaunchModule.provideLanguagesPresenter. The static helper throws NullPointerException on a null
 * result.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideLanguagesPresenterFactory implements Factory<LanguagesPresenter> {
  private final LaunchModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private LaunchModule_ProvideLanguagesPresenterFactory(LaunchModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public LanguagesPresenter get() {
    // No presenter is kept, so two get() calls invoke the module twice and may return two
    // different presenters unless the module itself reuses one.
    return provideLanguagesPresenter(module, prefsManagerProvider.get());
  }

  public static LaunchModule_ProvideLanguagesPresenterFactory create(LaunchModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new LaunchModule_ProvideLanguagesPresenterFactory(module, prefsManagerProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the module and the
   * preferences.
   */
  public static LanguagesPresenter provideLanguagesPresenter(LaunchModule instance,
      AppPrefsManager prefsManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideLanguagesPresenter(prefsManager));
  }
}
