/*
 * Registers MapViewViewModel in Hilt's view-model map under a class key: BindsModule maps that key
 * to the view model itself, and KeyModule adds the same key to the key set with the value true.
 */
package com.elnevia.feature.mapview.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapViewViewModel_HiltModules {
  private MapViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MapViewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MapViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MapViewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
