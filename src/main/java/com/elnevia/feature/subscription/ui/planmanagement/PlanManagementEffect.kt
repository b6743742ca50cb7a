/*
 * Sealed set of one-off effects: going back, showing a toast, starting a configured purchase, or
 * opening terms.
 */
package com.elnevia.feature.subscription.ui.planmanagement

sealed class PlanManagementEffect {
    data object NavigateBack : PlanManagementEffect()
    data class ShowToastMessage(val message: String) : PlanManagementEffect()
    data class StartPurchase(val configuration: PurchaseConfiguration) : PlanManagementEffect()
    data object OpenTermsUrl : PlanManagementEffect()
}
