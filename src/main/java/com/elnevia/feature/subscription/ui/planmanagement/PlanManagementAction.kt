/*
 * Lists the events the plan-management logic can receive; being sealed, any exhaustive when over
 * it must handle each case.
 */
package com.elnevia.feature.subscription.ui.planmanagement

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.elnevia.core.data.model.PlanInfo

sealed class PlanManagementAction {
  data object Init : PlanManagementAction()
  data class PurchaseCompleted(val customerInfo: CustomerInfo) : PlanManagementAction()
  /**
   * userCancelled tells a user dismissing the purchase apart from a real failure, while both cases
   * carry the RevenueCat PurchasesError.
   */
  data class PurchaseFailed(val error: PurchasesError, val userCancelled: Boolean) :
      PlanManagementAction()
  data object ChangePlan : PlanManagementAction()
  data class SelectPlan(val planTier: PlanInfo) : PlanManagementAction()
  data object OpenTermsUrl : PlanManagementAction()
  data object NavigateBack : PlanManagementAction()
  data object ConsumeEffect : PlanManagementAction()
}
