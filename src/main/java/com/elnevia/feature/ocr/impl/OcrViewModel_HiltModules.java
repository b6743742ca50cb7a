/*
 * Registers OcrViewModel in Hilt's view-model map: BindsModule maps the OcrViewModel class key to
 * the view model instance, and KeyModule puts the same key into the key set with the value true.
 */
package com.elnevia.feature.ocr.impl;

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
     * Always true for the OcrViewModel key.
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
