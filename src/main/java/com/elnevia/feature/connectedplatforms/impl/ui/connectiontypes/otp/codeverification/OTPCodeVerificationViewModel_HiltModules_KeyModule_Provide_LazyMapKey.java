/*
 * Map key for KeyModule's entry. Its string must equal the view model's fully qualified class
 * name, and keepFieldType keeps that class referenced.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification;

public final class OTPCodeVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OTPCodeVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification.OTPCodeVerificationViewModel";
}
