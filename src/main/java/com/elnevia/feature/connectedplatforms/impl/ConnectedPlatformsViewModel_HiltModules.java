/*
 * Registers ConnectedPlatformsViewModel with Hilt's view-model lookup. BindsModule puts the view
 * model into the map of ViewModel bindings, and KeyModule adds its key to the set Hilt checks to
 * know the class can be injected.
 */
package com.elnevia.feature.connectedplatforms.impl;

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
    @LazyClassKey(ConnectedPlatformsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectedPlatformsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectedPlatformsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
