/*
 * Registers DebugSettingsViewModel with Hilt under a lazy class key. KeyModule adds the key to
 * Hilt's view-model key set. BindsModule maps the same key to the DebugSettingsViewModel binding,
 * so both entries must name the same class.
 */
package com.elnevia.android.feature.settings.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DebugSettingsViewModel_HiltModules {
  /**
   * Holder only; the nested modules carry the bindings.
   */
  private DebugSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DebugSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no meaning; only the map key counts.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DebugSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugSettingsViewModel vm);
  }
}
