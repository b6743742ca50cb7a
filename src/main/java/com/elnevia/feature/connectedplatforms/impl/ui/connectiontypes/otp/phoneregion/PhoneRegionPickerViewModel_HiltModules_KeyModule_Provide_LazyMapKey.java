/*
 * Holds the fully qualified view model name, used as a string key for KeyModule's key set entry.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion;

/**
 * Provides a String key to {@link PhoneRegionPickerViewModel}.
 */
public final class PhoneRegionPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Declared only for its type, which ties this holder to PhoneRegionPickerViewModel; it is never
   * assigned here.
   */
  static PhoneRegionPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegionPickerViewModel";
}
