/*
 * Supplies an OfflineLocationSyncer for Dagger. It takes a Context from its provider and hands it
 * to the provider method of the shared OfflineLocationSyncerModule.INSTANCE. get() repeats this on
 * every call, and the static method lets callers skip the factory object.
 */
package com.elnevia.android.offlinesync;

import android.content.Context;

import com.elnevia.domain.sync.OfflineLocationSyncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OfflineLocationSyncerModule_ProvideOfflineLocationSyncerFactory implements Factory<OfflineLocationSyncer> {
  private final Provider<Context> contextProvider;

  private OfflineLocationSyncerModule_ProvideOfflineLocationSyncerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineLocationSyncer get() {
    return provideOfflineLocationSyncer(contextProvider.get());
  }

  public static OfflineLocationSyncerModule_ProvideOfflineLocationSyncerFactory create(
      Provider<Context> contextProvider) {
    return new OfflineLocationSyncerModule_ProvideOfflineLocationSyncerFactory(contextProvider);
  }

  public static OfflineLocationSyncer provideOfflineLocationSyncer(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null syncer.
    return Preconditions.checkNotNullFromProvides(OfflineLocationSyncerModule.INSTANCE.provideOfflineLocationSyncer(context));
  }
}
