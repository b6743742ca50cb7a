/*
 * Registers OTPPhoneVerificationViewModel with Hilt's view model map in two parts. BindsModule
 * maps the class key to the instance as a ViewModel, and KeyModule adds the same key to the key
 * set.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Declares the Hilt multi-binding for {@link OTPPhoneVerificationViewModel}.
 */
public final class OTPPhoneVerificationViewModel_HiltModules {
  /**
   * Cannot be instantiated; it only holds the two modules.
   */
  private OTPPhoneVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding the concrete type as ViewModel under its class key lets a lookup by that key return
     * this view model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OTPPhoneVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OTPPhoneVerificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OTPPhoneVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key matters; the value is ignored.
      return true;
    }
  }
}
