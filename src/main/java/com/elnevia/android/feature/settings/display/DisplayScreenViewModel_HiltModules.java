/*
 * Declares two Dagger modules that register DisplayScreenViewModel with Hilt's view model lookup.
 * Both are keyed by the view model's class through LazyClassKey.
 */
package com.elnevia.android.feature.settings.display;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DisplayScreenViewModel_HiltModules {
  private DisplayScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the injected view model, typed as ViewModel, into the map Hilt reads when asked for
     * this class.
     */
    @Binds
    @LazyClassKey(DisplayScreenViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(DisplayScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only marks the class as present in Hilt's key set.
     */
    @Provides
    @LazyClassKey(DisplayScreenViewModel.class)
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
