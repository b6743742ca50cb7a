package com.elnevia.feature.search.phone.impl.ui;

/**
 * Keeps the class name used as the lazy map key of the SearchViewModel key set entry.
 */
public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchViewModel keepFieldType;

  /**
   * Must equal SearchViewModel's fully qualified name, or the key set entry misses.
   */
  public static String lazyClassKeyName = "com.elnevia.feature.search.phone.impl.ui.SearchViewModel";
}
