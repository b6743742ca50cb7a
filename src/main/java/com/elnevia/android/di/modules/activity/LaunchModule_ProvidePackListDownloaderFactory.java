/*
 * Supplies a PackListDownloader that LaunchModule builds from a String and a DownloadManager, each
 * taken from a provider when get() runs. The static helper forwards both values to the module and
 * throws NullPointerException if the module returns null.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.sharingsettings.download.DownloadManager;
import com.elnevia.sharingsettings.download.PackListDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvidePackListDownloaderFactory implements Factory<PackListDownloader> {
  private final LaunchModule module;

  /**
   * Typed only as Provider<String>, so any String provider handed to create() is accepted; the
   * type system cannot tell it apart from another String binding.
   */
  private final Provider<String> activeAppProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private LaunchModule_ProvidePackListDownloaderFactory(LaunchModule module,
      Provider<String> activeAppProvider, Provider<DownloadManager> downloadManagerProvider) {
    this.module = module;
    this.activeAppProvider = activeAppProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public PackListDownloader get() {
    // The String is resolved before the DownloadManager, because Java evaluates arguments left to
    // right.
    return providePackListDownloader(module, activeAppProvider.get(), downloadManagerProvider.get());
  }

  public static LaunchModule_ProvidePackListDownloaderFactory create(LaunchModule module,
      Provider<String> activeAppProvider, Provider<DownloadManager> downloadManagerProvider) {
    return new LaunchModule_ProvidePackListDownloaderFactory(module, activeAppProvider, downloadManagerProvider);
  }

  public static PackListDownloader providePackListDownloader(LaunchModule instance,
      String activeApp, DownloadManager downloadManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePackListDownloader(activeApp, downloadManager));
  }
}
