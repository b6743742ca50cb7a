/*
 * Holds the lazy map key for the KeyModule entry: the view model's fully qualified class name as a
 * string, plus a field typed as that class.
 */
package com.elnevia.android.feature.settings.languages.secondary;

public final class SecondaryLanguageResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.languages.secondary.SecondaryLanguageResultViewModel";

  static SecondaryLanguageResultViewModel keepFieldType;
}
