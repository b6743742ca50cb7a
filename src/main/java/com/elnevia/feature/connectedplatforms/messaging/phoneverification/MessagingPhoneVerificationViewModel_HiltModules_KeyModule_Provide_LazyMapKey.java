/*
 * Holds the fully qualified class name used as the lazy key for the KeyModule entry, plus a static
 * field of the view model type.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification;

public final class MessagingPhoneVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.messaging.phoneverification.MessagingPhoneVerificationViewModel";
  static MessagingPhoneVerificationViewModel keepFieldType;
}
