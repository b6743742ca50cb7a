/*
 * Key name for the KeyModule map entry. The string must match the view model's fully qualified
 * class name.
 */
package com.elnevia.feature.connectedplatforms.impl;

public final class ConnectedPlatformsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ConnectedPlatformsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsViewModel";
}
