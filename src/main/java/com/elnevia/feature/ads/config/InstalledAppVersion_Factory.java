/*
 * Creates InstalledAppVersion objects for Dagger from an Android Context obtained through a
 * provider; get() asks the provider for the Context on every call and builds a new
 * InstalledAppVersion each time.
 */
package com.elnevia.feature.ads.config;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InstalledAppVersion_Factory implements Factory<InstalledAppVersion> {
  private final Provider<Context> contextProvider;

  private InstalledAppVersion_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstalledAppVersion get() {
    return newInstance(contextProvider.get());
  }

  public static InstalledAppVersion_Factory create(Provider<Context> contextProvider) {
    return new InstalledAppVersion_Factory(contextProvider);
  }

  public static InstalledAppVersion newInstance(Context context) {
    return new InstalledAppVersion(context);
  }
}
