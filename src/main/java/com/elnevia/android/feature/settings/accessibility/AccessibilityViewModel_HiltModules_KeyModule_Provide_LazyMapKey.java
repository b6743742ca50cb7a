package com.elnevia.android.feature.settings.accessibility;

/**
 * Holds the class name used as the lazy map key for {@link AccessibilityViewModel}.
 */
public final class AccessibilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccessibilityViewModel keepFieldType;

  /**
   * Must equal AccessibilityViewModel's fully qualified name; moving or renaming the class
   * requires updating this string.
   */
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.accessibility.AccessibilityViewModel";
}
