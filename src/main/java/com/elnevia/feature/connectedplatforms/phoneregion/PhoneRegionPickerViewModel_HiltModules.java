/*
 * Registers PhoneRegionPickerViewModel with Hilt. BindsModule maps its class key to the view model
 * typed as ViewModel, and KeyModule adds a true entry under the same key to the key set.
 */
package com.elnevia.feature.connectedplatforms.phoneregion;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhoneRegionPickerViewModel_HiltModules {
  private PhoneRegionPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This entry and the KeyModule entry must name the same class so the two map lookups agree.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PhoneRegionPickerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PhoneRegionPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PhoneRegionPickerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
