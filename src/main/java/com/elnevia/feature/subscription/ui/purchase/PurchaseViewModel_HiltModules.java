/*
 * Registers PurchaseViewModel in Hilt's ViewModel lookup under its class key. BindsModule maps the
 * key to the instance, typed as ViewModel, in the HiltViewModelMap, and KeyModule adds the same
 * key to the key-set map.
 */
package com.elnevia.feature.subscription.ui.purchase;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PurchaseViewModel_HiltModules {
  /**
   * Private constructors here and in both modules stop instantiation; Dagger reads only their
   * annotated methods.
   */
  private PurchaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PurchaseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PurchaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PurchaseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is a marker; only the presence of the key matters.
      return true;
    }
  }
}
