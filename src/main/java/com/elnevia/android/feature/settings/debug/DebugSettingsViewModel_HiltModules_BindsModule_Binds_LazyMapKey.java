/*
 * Records the fully qualified view model class name that BindsModule's lazy class key stands for.
 */
package com.elnevia.android.feature.settings.debug;

public final class DebugSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DebugSettingsViewModel keepFieldType;
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.debug.DebugSettingsViewModel";
}
