/*
 * Map key for BindsModule's entry, which is the view model's fully qualified name. keepFieldType
 * keeps that type referenced for shrinkers.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification;

public final class OTPCodeVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OTPCodeVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification.OTPCodeVerificationViewModel";
}
