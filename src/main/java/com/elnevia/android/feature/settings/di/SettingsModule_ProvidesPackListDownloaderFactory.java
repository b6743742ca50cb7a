/*
 * Produces the pack list downloader from an Android context and the app preferences manager. Both
 * are resolved through providers and forwarded to the settings module singleton. The factory
 * itself holds only the two providers.
 */
package com.elnevia.android.feature.settings.di;

import android.content.Context;

import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sharingsettings.download.PackListDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvidesPackListDownloaderFactory implements Factory<PackListDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private SettingsModule_ProvidesPackListDownloaderFactory(Provider<Context> contextProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider) {
    this.contextProvider = contextProvider;
    this.appPrefsManagerProvider = appPrefsManagerProvider;
  }

  @Override
  public PackListDownloader get() {
    // Resolves the context, then the preferences manager, on each call, so any sharing of the
    // downloader depends on how its provider is bound.
    return providesPackListDownloader(contextProvider.get(), appPrefsManagerProvider.get());
  }

  public static SettingsModule_ProvidesPackListDownloaderFactory create(
      Provider<Context> contextProvider, Provider<AppPrefsManager> appPrefsManagerProvider) {
    return new SettingsModule_ProvidesPackListDownloaderFactory(contextProvider, appPrefsManagerProvider);
  }

  public static PackListDownloader providesPackListDownloader(Context context,
      AppPrefsManager appPrefsManager) {
    // The module's result must be non-null; a null result throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesPackListDownloader(context, appPrefsManager));
  }
}
