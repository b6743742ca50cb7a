/*
 * Holds the AiChatViewModel class name as the lazy map key string for the key-module entry.
 */
package com.elnevia.feature.aichat.ui;

public final class AiChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AiChatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.aichat.ui.AiChatViewModel";
}
