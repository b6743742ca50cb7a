/*
 * Creates W3wDataDownloadViewModel instances from five collaborators: a download manager, a
 * defaults provider, a pack list downloader, a data extractor and a system configuration provider.
 * create keeps one provider per collaborator, and get resolves all five and forwards them to
 * newInstance, which calls the view model's constructor. Arguments keep the constructor's
 * parameter order at every step. Adding or reordering a dependency therefore means editing the
 * fields, the constructor, create, get and newInstance together.
 */
package com.elnevia.android.ui.wordlistupdate;

import com.elnevia.android.systemconfig.SystemConfigurationProvider;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;
import com.elnevia.sharingsettings.download.DownloadManager;
import com.elnevia.sharingsettings.download.PackListDownloader;
import com.elnevia.sharingsettings.download.W3wDataExtractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3wDataDownloadViewModel_Factory implements Factory<W3wDataDownloadViewModel> {
  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<DefaultsProvider> defaultsProvider;

  private final Provider<PackListDownloader> packListDownloaderProvider;

  private final Provider<W3wDataExtractor> w3wDataExtractorProvider;

  private final Provider<SystemConfigurationProvider> systemConfigurationProvider;

  /**
   * The constructor is private, so instances come only from create, which takes the providers in
   * this same order.
   */
  private W3wDataDownloadViewModel_Factory(Provider<DownloadManager> downloadManagerProvider,
      Provider<DefaultsProvider> defaultsProvider,
      Provider<PackListDownloader> packListDownloaderProvider,
      Provider<W3wDataExtractor> w3wDataExtractorProvider,
      Provider<SystemConfigurationProvider> systemConfigurationProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.defaultsProvider = defaultsProvider;
    this.packListDownloaderProvider = packListDownloaderProvider;
    this.w3wDataExtractorProvider = w3wDataExtractorProvider;
    this.systemConfigurationProvider = systemConfigurationProvider;
  }

  @Override
  public W3wDataDownloadViewModel get() {
    // Providers are resolved left to right in constructor order. If any provider throws, no view
    // model is built and the exception reaches the caller.
    return newInstance(downloadManagerProvider.get(), defaultsProvider.get(), packListDownloaderProvider.get(), w3wDataExtractorProvider.get(), systemConfigurationProvider.get());
  }

  public static W3wDataDownloadViewModel_Factory create(
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DefaultsProvider> defaultsProvider,
      Provider<PackListDownloader> packListDownloaderProvider,
      Provider<W3wDataExtractor> w3wDataExtractorProvider,
      Provider<SystemConfigurationProvider> systemConfigurationProvider) {
    return new W3wDataDownloadViewModel_Factory(downloadManagerProvider, defaultsProvider, packListDownloaderProvider, w3wDataExtractorProvider, systemConfigurationProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold all five dependencies; the
   * arguments go to the constructor unchanged.
   */
  public static W3wDataDownloadViewModel newInstance(DownloadManager downloadManager,
      DefaultsProvider defaultsProvider, PackListDownloader packListDownloader,
      W3wDataExtractor w3wDataExtractor, SystemConfigurationProvider systemConfigurationProvider) {
    return new W3wDataDownloadViewModel(downloadManager, defaultsProvider, packListDownloader, w3wDataExtractor, systemConfigurationProvider);
  }
}
