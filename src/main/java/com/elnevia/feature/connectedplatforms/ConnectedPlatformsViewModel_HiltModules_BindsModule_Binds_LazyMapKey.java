/*
 * Supplies the ViewModel's qualified class name as the lazy map key for the binding.
 */
package com.elnevia.feature.connectedplatforms;

public final class ConnectedPlatformsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ConnectedPlatformsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.ConnectedPlatformsViewModel";
}
