package com.elnevia.android.feature.settings.distance;

/**
 * Holds the view model's class name used as a lazy map key by Hilt.
 */
public final class DistanceUnitsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DistanceUnitsScreenViewModel keepFieldType;

  /**
   * Must match the other key holder and the view model's fully qualified name.
   */
  public static String lazyClassKeyName =
      "com.elnevia.android.feature.settings.distance.DistanceUnitsScreenViewModel";
}
