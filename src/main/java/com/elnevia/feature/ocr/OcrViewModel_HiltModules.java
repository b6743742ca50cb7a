/*
 * Registers OcrViewModel with Hilt's view-model support through two Dagger modules keyed by the
 * OcrViewModel class.
 */
package com.elnevia.feature.ocr;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OcrViewModel_HiltModules {
  private OcrViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected OcrViewModel to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OcrViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OcrViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the same class key in the key set. The true value only fills the map entry.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OcrViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
