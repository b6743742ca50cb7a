/*
 * Carries the error dialog's visibility and message, plus an optional effect for the screen.
 */
package com.elnevia.feature.subscription.ui.planmanagement

data class UiState(
    val showErrorDialog: Boolean = false,
    val errorMessage: String? = null,
    val effect: PlanManagementEffect? = null
)
