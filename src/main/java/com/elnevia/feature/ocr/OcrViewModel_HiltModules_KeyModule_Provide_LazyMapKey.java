/*
 * Names OcrViewModel by its full class name for KeyModule's lazy class key.
 */
package com.elnevia.feature.ocr;

public final class OcrViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.feature.ocr.OcrViewModel";

  static OcrViewModel keepFieldType;
}
