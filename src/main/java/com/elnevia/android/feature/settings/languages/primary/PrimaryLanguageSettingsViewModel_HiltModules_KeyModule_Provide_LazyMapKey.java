package com.elnevia.android.feature.settings.languages.primary;

/**
 * Holds the view model's class name used as a lazy map key by Hilt.
 */
public final class PrimaryLanguageSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PrimaryLanguageSettingsViewModel keepFieldType;

  /**
   * Must match the other key holder and the view model's fully qualified name.
   */
  public static String lazyClassKeyName =
      "com.elnevia.android.feature.settings.languages.primary.PrimaryLanguageSettingsViewModel";
}
