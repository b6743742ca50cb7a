/*
 * Exposes KeyModule's key-set entry to Dagger as a Factory<Boolean>. get() always returns true,
 * boxed from the module's boolean.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification;

import dagger.internal.Factory;

public final class OTPCodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OTPCodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same instance, created lazily when the holder class is first initialised.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OTPCodeVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OTPCodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OTPCodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
