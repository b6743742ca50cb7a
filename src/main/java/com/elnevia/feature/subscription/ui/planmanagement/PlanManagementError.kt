/*
 * Sealed error kinds for plan management, both stateless singletons: generic failure and platform
 * mismatch.
 */
package com.elnevia.feature.subscription.ui.planmanagement

sealed class PlanManagementError {
    object Generic : PlanManagementError()
    object PlatformMismatch: PlanManagementError()
}
