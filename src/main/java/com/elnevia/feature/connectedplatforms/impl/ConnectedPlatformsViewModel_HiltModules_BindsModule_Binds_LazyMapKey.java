/*
 * Names the lazy map key, and keepFieldType keeps the view model class referenced for code
 * shrinkers.
 */
package com.elnevia.feature.connectedplatforms.impl;

public final class ConnectedPlatformsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ConnectedPlatformsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsViewModel";
}
