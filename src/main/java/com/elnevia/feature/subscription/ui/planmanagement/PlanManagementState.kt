/*
 * Holds the plan screen's loading, purchase and error flags together with its plan and UI
 * sub-states.
 */
package com.elnevia.feature.subscription.ui.planmanagement

data class PlanManagementState(
    val isLoading: Boolean = false,
    val isPurchasing: Boolean = false,
    val error: PlanManagementError? = null,
    val plans: PlansState = PlansState(),
    val ui: UiState = UiState()
)
