/*
 * Contract that Hilt_PlanManagementActivity casts the component to for injection.
 */
package com.elnevia.feature.subscription.ui.planmanagement;

public interface PlanManagementActivity_GeneratedInjector {
  void injectPlanManagementActivity(PlanManagementActivity planManagementActivity);
}
