package com.elnevia.android.feature.settings.display;

/**
 * Holds the view model's class name used as a lazy map key by Hilt.
 */
public final class DisplayScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DisplayScreenViewModel keepFieldType;

  /**
   * Must match the other key holder and the view model's fully qualified name.
   */
  public static String lazyClassKeyName =
      "com.elnevia.android.feature.settings.display.DisplayScreenViewModel";
}
