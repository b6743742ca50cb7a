package com.elnevia.android.feature.settings.display;

/**
 * Holds the view model's class name used as a lazy map key by Hilt.
 */
public final class DisplayScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DisplayScreenViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified name, including the package.
   */
  public static String lazyClassKeyName =
      "com.elnevia.android.feature.settings.display.DisplayScreenViewModel";
}
