/*
 * Keeps the current, scheduled and selected plan tiers and resolves the matching packages from the
 * available list.
 */
package com.elnevia.feature.subscription.ui.planmanagement

import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.model.PlanPackage

data class PlansState(
    val currentPlanTier: PlanInfo = PlanInfo.FREE,
    val scheduledPlanTier: PlanInfo? = null,
    val selectedPlanTier: PlanInfo? = null,
    val trialDays: Int? = null,
    val availablePlans: List<PlanPackage> = emptyList(),
    val endDate: Long = System.currentTimeMillis()
) {
    /**
     * Worked out once at construction and again on every copy; it stays null when no available
     * package matches, as with the default empty list.
     */
    val currentPlan: PlanPackage? = availablePlans.find { it.planInfo == currentPlanTier }
    val selectedPlan: PlanPackage? = availablePlans.find { it.planInfo == selectedPlanTier }
}
