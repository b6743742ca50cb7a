package com.elnevia.feature.ocr.impl;

/**
 * Holds the lazy class key of the {@code OcrViewModel} key provider.
 */
public final class OcrViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This field is typed as the view model so the class stays referenced, while the key itself is
   * held as a string.
   */
  static OcrViewModel keepFieldType;

  /**
   * This variable stores a String constant corresponding to the fully qualified name of the
   * {@link androidx.lifecycle.ViewModel} type.
   */
  public static String lazyClassKeyName = "com.elnevia.feature.ocr.impl.OcrViewModel";
}
