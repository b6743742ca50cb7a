/*
 * Registers MessagingCodeVerificationViewModel in Hilt's view model map through two modules.
 * KeyModule adds the class key to the key set, and BindsModule maps that same key to the concrete
 * view model as a ViewModel. Both keys must name the same class.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessagingCodeVerificationViewModel_HiltModules {
  private MessagingCodeVerificationViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(MessagingCodeVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean only marks the key as present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(MessagingCodeVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MessagingCodeVerificationViewModel vm);
  }
}
