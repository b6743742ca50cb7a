/*
 * Supplies KeyModule's marker value as a Factory. create returns one shared instance, and get
 * delegates to KeyModule.provide.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification;

import dagger.internal.Factory;

public final class MessagingCodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessagingCodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessagingCodeVerificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The class is initialized on first access, which creates INSTANCE once and thread-safely.
   */
  private static final class InstanceHolder {
    static final MessagingCodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessagingCodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
