package com.elnevia.android.feature.settings.languages.primary;

/**
 * Holds the view model's class name used as a lazy map key by Hilt.
 */
public final class PrimaryLanguageSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PrimaryLanguageSettingsViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified name, including the nested package.
   */
  public static String lazyClassKeyName =
      "com.elnevia.android.feature.settings.languages.primary.PrimaryLanguageSettingsViewModel";
}
