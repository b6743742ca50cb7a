/*
 * Produces the language names model by passing an Android context to the settings module
 * singleton.
 */
package com.elnevia.android.feature.settings.di;

import android.content.Context;

import com.elnevia.sharingsettings.language.LanguageNamesModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvidesLanguageNamesModelFactory implements Factory<LanguageNamesModel> {
  private final Provider<Context> contextProvider;

  private SettingsModule_ProvidesLanguageNamesModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageNamesModel get() {
    // Resolves the context on each call, so this factory keeps no model of its own.
    return providesLanguageNamesModel(contextProvider.get());
  }

  public static SettingsModule_ProvidesLanguageNamesModelFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvidesLanguageNamesModelFactory(contextProvider);
  }

  public static LanguageNamesModel providesLanguageNamesModel(Context context) {
    // If the module yields null, checkNotNullFromProvides throws instead of passing null on.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesLanguageNamesModel(context));
  }
}
