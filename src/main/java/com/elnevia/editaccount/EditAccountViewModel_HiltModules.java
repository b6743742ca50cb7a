/*
 * Registers EditAccountViewModel with Hilt's view model map through two Dagger modules keyed by
 * the same lazy class key. BindsModule maps that key to the ViewModel instance. KeyModule puts the
 * key into a key set with the value true. Both entries must name the same class.
 */
package com.elnevia.editaccount;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditAccountViewModel_HiltModules {
  private EditAccountViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditAccountViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditAccountViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditAccountViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
