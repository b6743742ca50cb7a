/*
 * Produces the language UI model provider from two dependencies, a language names model and an app
 * preferences manager. Both are resolved through providers and passed in that order to the
 * settings module singleton. The names model may itself be produced by the names-model factory,
 * depending on how its provider is bound.
 */
package com.elnevia.android.feature.settings.di;

import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider;
import com.elnevia.sharingsettings.language.LanguageNamesModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvidesLanguageUiModelProviderFactory implements Factory<LanguageUiModelProvider> {
  private final Provider<LanguageNamesModel> languageNamesModelProvider;

  private final Provider<AppPrefsManager> appsPrefsManagerProvider;

  private SettingsModule_ProvidesLanguageUiModelProviderFactory(
      Provider<LanguageNamesModel> languageNamesModelProvider,
      Provider<AppPrefsManager> appsPrefsManagerProvider) {
    this.languageNamesModelProvider = languageNamesModelProvider;
    this.appsPrefsManagerProvider = appsPrefsManagerProvider;
  }

  @Override
  public LanguageUiModelProvider get() {
    // Both providers are resolved on every call, names model first, then preferences manager.
    return providesLanguageUiModelProvider(languageNamesModelProvider.get(), appsPrefsManagerProvider.get());
  }

  public static SettingsModule_ProvidesLanguageUiModelProviderFactory create(
      Provider<LanguageNamesModel> languageNamesModelProvider,
      Provider<AppPrefsManager> appsPrefsManagerProvider) {
    return new SettingsModule_ProvidesLanguageUiModelProviderFactory(languageNamesModelProvider, appsPrefsManagerProvider);
  }

  public static LanguageUiModelProvider providesLanguageUiModelProvider(
      LanguageNamesModel languageNamesModel, AppPrefsManager appsPrefsManager) {
    // A null result from the module raises a NullPointerException at this point instead of
    // reaching the consumer.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesLanguageUiModelProvider(languageNamesModel, appsPrefsManager));
  }
}
