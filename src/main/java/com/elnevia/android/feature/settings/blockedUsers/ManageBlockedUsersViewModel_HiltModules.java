/*
 * Registers ManageBlockedUsersViewModel with Hilt under a lazy class key. KeyModule adds that key
 * to Hilt's view-model key set. BindsModule maps the same key to the ManageBlockedUsersViewModel
 * binding, so both map entries must use the same class.
 */
package com.elnevia.android.feature.settings.blockedUsers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManageBlockedUsersViewModel_HiltModules {
  /**
   * Holder only; the nested modules carry the bindings.
   */
  private ManageBlockedUsersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManageBlockedUsersViewModel.class)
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
    @LazyClassKey(ManageBlockedUsersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ManageBlockedUsersViewModel vm);
  }
}
