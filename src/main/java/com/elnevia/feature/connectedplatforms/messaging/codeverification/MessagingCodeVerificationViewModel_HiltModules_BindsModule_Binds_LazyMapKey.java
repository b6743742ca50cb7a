/*
 * Holds the class-name string for BindsModule's lazy key; keepFieldType keeps the view model type
 * referenced.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification;

public final class MessagingCodeVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MessagingCodeVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationViewModel";
}
