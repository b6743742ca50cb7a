/*
 * Dagger factory that builds a FileAdsConfigCacheDataSource from a Context provider, resolving the
 * Context on each get and handing it to the constructor through newInstance.
 */
package com.elnevia.feature.ads.remote;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileAdsConfigCacheDataSource_Factory implements Factory<FileAdsConfigCacheDataSource> {
  private final Provider<Context> contextProvider;

  private FileAdsConfigCacheDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileAdsConfigCacheDataSource get() {
    // No instance is kept; each call constructs a new data source.
    return newInstance(contextProvider.get());
  }

  public static FileAdsConfigCacheDataSource_Factory create(Provider<Context> contextProvider) {
    return new FileAdsConfigCacheDataSource_Factory(contextProvider);
  }

  public static FileAdsConfigCacheDataSource newInstance(Context context) {
    return new FileAdsConfigCacheDataSource(context);
  }
}
