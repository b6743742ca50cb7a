/*
 * Two Dagger modules register PhotoScreenViewModel in Hilt's view-model map by lazy class key.
 * BindsModule provides the instance binding, and KeyModule flags the key as present.
 */
package com.elnevia.android.feature.settings.photo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhotoScreenViewModel_HiltModules {
  private PhotoScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view-model as a ViewModel map entry that Hilt looks up by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PhotoScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PhotoScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true carries no meaning beyond marking the key set entry.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PhotoScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
