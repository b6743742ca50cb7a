/*
 * Holds the lazy map key for the key-set entry, equal to the view model's fully qualified name.
 */
package com.elnevia.android.feature.settings.share;

public final class ShareSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShareSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.share.ShareSettingsViewModel";
}
