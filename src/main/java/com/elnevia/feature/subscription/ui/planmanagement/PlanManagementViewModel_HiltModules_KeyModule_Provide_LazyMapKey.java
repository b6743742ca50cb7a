package com.elnevia.feature.subscription.ui.planmanagement;

/**
 * Keeps the class name used as the lazy map key of the PlanManagementViewModel key set entry.
 */
public final class PlanManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlanManagementViewModel keepFieldType;

  /**
   * Must equal PlanManagementViewModel's fully qualified name, or the key set entry for it misses.
   */
  public static String lazyClassKeyName = "com.elnevia.feature.subscription.ui.planmanagement.PlanManagementViewModel";
}
