/*
 * Registers MessagingPhoneVerificationViewModel with Hilt through two Dagger modules. BindsModule
 * puts the view model, typed as ViewModel, into a map keyed by its class. KeyModule adds a true
 * entry under the same class key to Hilt's key set.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessagingPhoneVerificationViewModel_HiltModules {
  private MessagingPhoneVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The lazy class key matches by class name, so this entry and the KeyModule entry meet under
     * one key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MessagingPhoneVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MessagingPhoneVerificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessagingPhoneVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key's presence is what registers the class; true fills the value slot.
      return true;
    }
  }
}
