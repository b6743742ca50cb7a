/*
 * Holds the lazy map key for the KeyModule entry: the view model's fully qualified class name,
 * plus a field typed as that class.
 */
package com.elnevia.android.feature.settings.languages.share;

public final class ShareLanguageSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.languages.share.ShareLanguageSettingsViewModel";

  static ShareLanguageSettingsViewModel keepFieldType;
}
