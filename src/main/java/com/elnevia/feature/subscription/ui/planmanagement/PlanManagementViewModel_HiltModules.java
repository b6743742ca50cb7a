/*
 * Adds PlanManagementViewModel to Hilt's view model maps: BindsModule binds the class itself as a
 * ViewModel and KeyModule adds a matching key-set entry, both under a lazy class key.
 */
package com.elnevia.feature.subscription.ui.planmanagement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanManagementViewModel_HiltModules {
  private PlanManagementViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlanManagementViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlanManagementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true; the key set only records that the key exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PlanManagementViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
