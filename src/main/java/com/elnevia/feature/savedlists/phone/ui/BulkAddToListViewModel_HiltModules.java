/*
 * Registers BulkAddToListViewModel with Hilt's view-model map through two Dagger modules.
 * KeyModule adds the class key to the key set with a true marker, and BindsModule maps the same
 * class key to the view model so Hilt can hand it out as a ViewModel.
 */
package com.elnevia.feature.savedlists.phone.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BulkAddToListViewModel_HiltModules {
  /**
   * Private, since the outer class only groups the two modules.
   */
  private BulkAddToListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(BulkAddToListViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @LazyClassKey(BulkAddToListViewModel.class)
    @IntoMap
    @Binds
    @HiltViewModelMap
    public abstract ViewModel binds(BulkAddToListViewModel vm);
  }
}
