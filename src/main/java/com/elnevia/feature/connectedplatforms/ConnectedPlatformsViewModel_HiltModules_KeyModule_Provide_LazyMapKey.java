/*
 * Supplies the same qualified class name as the KeyModule entry's lazy key, so the two map entries
 * match.
 */
package com.elnevia.feature.connectedplatforms;

public final class ConnectedPlatformsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ConnectedPlatformsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.ConnectedPlatformsViewModel";
}
