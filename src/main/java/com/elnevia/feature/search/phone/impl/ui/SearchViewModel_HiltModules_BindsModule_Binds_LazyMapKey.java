package com.elnevia.feature.search.phone.impl.ui;

/**
 * Keeps the class name used as the lazy map key of the SearchViewModel binding.
 */
public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SearchViewModel keepFieldType;

  /**
   * Must equal SearchViewModel's fully qualified name, or lookups by class miss.
   */
  public static String lazyClassKeyName = "com.elnevia.feature.search.phone.impl.ui.SearchViewModel";
}
