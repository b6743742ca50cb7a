/*
 * Registers ConnectedPlatformsViewModel with Hilt's ViewModel lookup. BindsModule puts the
 * instance into the HiltViewModelMap under a lazy class key, and KeyModule adds the same key to
 * the matching key set.
 */
package com.elnevia.feature.connectedplatforms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConnectedPlatformsViewModel_HiltModules {
  private ConnectedPlatformsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        ConnectedPlatformsViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectedPlatformsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        ConnectedPlatformsViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry's key is what marks the ViewModel class in the key set.
      return true;
    }
  }
}
