/*
 * Two Dagger modules register MapPreferencesViewModel in Hilt's view-model map, both keyed lazily
 * by the class. BindsModule supplies the instance binding, and KeyModule marks the key as present.
 */
package com.elnevia.android.feature.settings.maptype;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapPreferencesViewModel_HiltModules {
  private MapPreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view-model as a ViewModel map entry, so Hilt can look it up by its
     * class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MapPreferencesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MapPreferencesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is only a marker: the key set records which view-models exist.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MapPreferencesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
