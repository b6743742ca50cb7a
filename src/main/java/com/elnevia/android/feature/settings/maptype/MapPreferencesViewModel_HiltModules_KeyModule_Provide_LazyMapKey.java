/*
 * Holds the class-name string that keys KeyModule's lazy map entry, plus a field typed as the
 * view-model.
 */
package com.elnevia.android.feature.settings.maptype;

public final class MapPreferencesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.maptype.MapPreferencesViewModel";

  static MapPreferencesViewModel keepFieldType;
}
