/*
 * Holds the class-name string keying BindsModule's lazy entry, plus a field typed as the
 * view-model.
 */
package com.elnevia.android.feature.settings.photo;

public final class PhotoScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.photo.PhotoScreenViewModel";

  static PhotoScreenViewModel keepFieldType;
}
