/*
 * Holds the fully qualified class name that keys the view model's key-set entry in the lazy class
 * map.
 */
package com.elnevia.android.feature.settings.debug.qa;

public final class AdsQaReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.debug.qa.AdsQaReportViewModel";

  static AdsQaReportViewModel keepFieldType;
}
