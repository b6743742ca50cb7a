/*
 * Registers AccessibilityViewModel with Hilt's ViewModel lookup in two parts. BindsModule maps the
 * class key to the ViewModel instance. KeyModule records the same key in the key set. Both modules
 * use lazy class keys, so they refer to the class by name.
 */
package com.elnevia.android.feature.settings.accessibility;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccessibilityViewModel_HiltModules {
  private AccessibilityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The ViewModel map receives AccessibilityViewModel as a plain ViewModel, found by its class
     * key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AccessibilityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AccessibilityViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence matters; the value returned is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AccessibilityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
