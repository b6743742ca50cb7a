/*
 * Dagger factory for SharedPreferences. Each get() asks the Context provider for a fresh context
 * and passes it to the static providesSharedPreferences, which calls the SettingsModule object.
 * Instances come only from create, because the constructor is private.
 */
package com.elnevia.android.feature.settings.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the app's default SharedPreferences through SettingsModule.
 */
public final class SettingsModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private SettingsModule_ProvidesSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(contextProvider.get());
  }

  public static SettingsModule_ProvidesSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvidesSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences providesSharedPreferences(Context context) {
    // checkNotNullFromProvides throws rather than letting a null from the module reach the
    // dependency graph.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSharedPreferences(context));
  }
}
