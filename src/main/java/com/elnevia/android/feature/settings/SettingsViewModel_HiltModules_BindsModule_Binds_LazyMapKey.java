package com.elnevia.android.feature.settings;

/**
 * Holds the class name used as the lazy map key for {@link SettingsViewModel}.
 */
public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  /**
   * Must match SettingsViewModel's fully qualified name; moving or renaming the class requires
   * changing this string.
   */
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.SettingsViewModel";
}
