/*
 * Holds the lazy map key for the view model binding, which must equal the class's fully qualified
 * name.
 */
package com.elnevia.android.feature.settings.elneviaPreferences;

public final class ElneviaPreferencesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ElneviaPreferencesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesViewModel";
}
