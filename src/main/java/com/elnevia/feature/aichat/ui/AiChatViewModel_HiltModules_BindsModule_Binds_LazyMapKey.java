/*
 * Holds the AiChatViewModel class name as the lazy map key string for the binds-module entry.
 */
package com.elnevia.feature.aichat.ui;

public final class AiChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AiChatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.aichat.ui.AiChatViewModel";
}
