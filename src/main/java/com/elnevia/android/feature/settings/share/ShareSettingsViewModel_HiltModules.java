/*
 * Registers ShareSettingsViewModel with Hilt. BindsModule puts it into the class-keyed map of
 * ViewModel bindings, and KeyModule adds the same key, with value true, to the key set that marks
 * it as Hilt-injectable. Both are keyed lazily by class name.
 */
package com.elnevia.android.feature.settings.share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareSettingsViewModel_HiltModules {
  private ShareSettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShareSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ShareSettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShareSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
