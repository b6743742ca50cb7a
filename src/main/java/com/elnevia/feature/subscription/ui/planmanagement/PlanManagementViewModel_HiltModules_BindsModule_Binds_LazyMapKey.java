package com.elnevia.feature.subscription.ui.planmanagement;

/**
 * Keeps the class name used as the lazy map key of the PlanManagementViewModel binding.
 */
public final class PlanManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlanManagementViewModel keepFieldType;

  /**
   * Must equal PlanManagementViewModel's fully qualified name, or lookups by class miss.
   */
  public static String lazyClassKeyName = "com.elnevia.feature.subscription.ui.planmanagement.PlanManagementViewModel";
}
