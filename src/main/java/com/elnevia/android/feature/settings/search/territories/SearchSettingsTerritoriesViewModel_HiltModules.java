/*
 * Registers SearchSettingsTerritoriesViewModel with Hilt. BindsModule puts it into the class-keyed
 * map of ViewModel bindings, and KeyModule adds the same key, with value true, to the key set that
 * marks it as Hilt-injectable. Both keys are lazy, held as class names rather than loaded classes.
 */
package com.elnevia.android.feature.settings.search.territories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchSettingsTerritoriesViewModel_HiltModules {
  private SearchSettingsTerritoriesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchSettingsTerritoriesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SearchSettingsTerritoriesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchSettingsTerritoriesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
