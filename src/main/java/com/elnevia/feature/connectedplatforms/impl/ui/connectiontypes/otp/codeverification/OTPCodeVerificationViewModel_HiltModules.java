/*
 * Registers OTPCodeVerificationViewModel with Hilt. BindsModule binds it into the map of ViewModel
 * bindings under a lazy class key. KeyModule adds the same key, mapped to true, to the key set
 * Hilt uses to tell which view models it can inject.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OTPCodeVerificationViewModel_HiltModules {
  private OTPCodeVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OTPCodeVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OTPCodeVerificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OTPCodeVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
