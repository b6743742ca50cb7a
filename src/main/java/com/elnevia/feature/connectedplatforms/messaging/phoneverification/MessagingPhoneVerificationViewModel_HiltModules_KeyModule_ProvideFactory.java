/*
 * Exposes KeyModule's true value to Dagger as a Factory<Boolean>. create always returns one shared
 * instance kept in a nested holder class. Both get and provide forward to KeyModule.provide.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification;

import dagger.internal.Factory;

public final class MessagingPhoneVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessagingPhoneVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessagingPhoneVerificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization builds INSTANCE once, the first time create touches this holder.
   */
  private static final class InstanceHolder {
    static final MessagingPhoneVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessagingPhoneVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
