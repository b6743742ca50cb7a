/*
 * Pairs the class-name string used as the lazy key of the BindsModule map entry with a field typed
 * as the view model.
 */
package com.elnevia.feature.savedlists.phone.ui;

public final class BulkAddToListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.feature.savedlists.phone.ui.BulkAddToListViewModel";

  static BulkAddToListViewModel keepFieldType;
}
