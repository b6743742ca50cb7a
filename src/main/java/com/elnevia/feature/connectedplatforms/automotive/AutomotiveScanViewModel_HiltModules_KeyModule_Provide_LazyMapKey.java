/*
 * Holds the class-name string for KeyModule's lazy key; keepFieldType keeps the type referenced.
 */
package com.elnevia.feature.connectedplatforms.automotive;

public final class AutomotiveScanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AutomotiveScanViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.automotive.AutomotiveScanViewModel";
}
