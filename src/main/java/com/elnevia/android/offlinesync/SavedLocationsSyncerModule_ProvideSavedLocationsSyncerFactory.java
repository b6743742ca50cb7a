/*
 * Supplies a SavedLocationsSyncer for Dagger. It reads a Context from its provider on each get()
 * call and passes it to the provider method of the shared SavedLocationsSyncerModule.INSTANCE.
 */
package com.elnevia.android.offlinesync;

import android.content.Context;

import com.elnevia.domain.sync.SavedLocationsSyncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SavedLocationsSyncerModule_ProvideSavedLocationsSyncerFactory implements Factory<SavedLocationsSyncer> {
  private final Provider<Context> contextProvider;

  private SavedLocationsSyncerModule_ProvideSavedLocationsSyncerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SavedLocationsSyncer get() {
    return provideSavedLocationsSyncer(contextProvider.get());
  }

  public static SavedLocationsSyncerModule_ProvideSavedLocationsSyncerFactory create(
      Provider<Context> contextProvider) {
    return new SavedLocationsSyncerModule_ProvideSavedLocationsSyncerFactory(contextProvider);
  }

  public static SavedLocationsSyncer provideSavedLocationsSyncer(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of handing null onward.
    return Preconditions.checkNotNullFromProvides(SavedLocationsSyncerModule.INSTANCE.provideSavedLocationsSyncer(context));
  }
}
