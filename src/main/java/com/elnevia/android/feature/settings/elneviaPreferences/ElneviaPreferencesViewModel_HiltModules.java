/*
 * Registers ElneviaPreferencesViewModel with Hilt. BindsModule puts it into the class-keyed map of
 * ViewModel bindings, and KeyModule adds the same key, with value true, to the key set that marks
 * it as Hilt-injectable. Both keys are lazy, held as class names rather than loaded classes.
 */
package com.elnevia.android.feature.settings.elneviaPreferences;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ElneviaPreferencesViewModel_HiltModules {
  private ElneviaPreferencesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ElneviaPreferencesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ElneviaPreferencesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ElneviaPreferencesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
