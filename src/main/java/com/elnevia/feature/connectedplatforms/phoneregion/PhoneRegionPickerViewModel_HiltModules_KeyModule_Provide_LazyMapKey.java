/*
 * Holds the class name string used as the lazy key for the KeyModule entry.
 */
package com.elnevia.feature.connectedplatforms.phoneregion;

public final class PhoneRegionPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.phoneregion.PhoneRegionPickerViewModel";
  static PhoneRegionPickerViewModel keepFieldType;
}
