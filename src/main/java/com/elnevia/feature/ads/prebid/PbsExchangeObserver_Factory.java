/*
 * Yields PbsExchangeObserver objects. create stores a Context supplier, and each get call reads a
 * Context from it and passes it through newInstance to the constructor, so each get returns a
 * different observer.
 */
package com.elnevia.feature.ads.prebid;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PbsExchangeObserver_Factory implements Factory<PbsExchangeObserver> {
  private final Provider<Context> contextProvider;

  private PbsExchangeObserver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PbsExchangeObserver get() {
    return newInstance(contextProvider.get());
  }

  public static PbsExchangeObserver_Factory create(Provider<Context> contextProvider) {
    return new PbsExchangeObserver_Factory(contextProvider);
  }

  public static PbsExchangeObserver newInstance(Context context) {
    return new PbsExchangeObserver(context);
  }
}
