/*
 * Holds the lazy map key for the key-set entry; the string must equal the view model's fully
 * qualified name.
 */
package com.elnevia.android.feature.settings.search.territories;

public final class SearchSettingsTerritoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchSettingsTerritoriesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesViewModel";
}
