package com.elnevia.feature.mapview.ui;

/**
 * Holds the lazy class key of the {@code MapViewViewModel} key provider.
 */
public final class MapViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This field is typed as the view model so the class stays referenced, while the key itself is
   * held as a string.
   */
  static MapViewViewModel keepFieldType;

  /**
   * This variable stores a String constant corresponding to the fully qualified name of the
   * {@link androidx.lifecycle.ViewModel} type.
   */
  public static String lazyClassKeyName = "com.elnevia.feature.mapview.ui.MapViewViewModel";
}
