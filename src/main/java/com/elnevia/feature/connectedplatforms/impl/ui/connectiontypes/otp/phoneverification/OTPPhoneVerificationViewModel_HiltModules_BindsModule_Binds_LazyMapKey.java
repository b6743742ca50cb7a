/*
 * Holds the fully qualified view model name, used as a string key for BindsModule's lazy map
 * binding.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification;

/**
 * Provides a String key to {@link OTPPhoneVerificationViewModel}.
 */
public final class OTPPhoneVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Declared only for its type, which ties this holder to OTPPhoneVerificationViewModel; it is
   * never assigned here.
   */
  static OTPPhoneVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.OTPPhoneVerificationViewModel";
}
