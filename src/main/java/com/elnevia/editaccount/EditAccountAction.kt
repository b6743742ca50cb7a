/*
 * Closed set of user intents for the edit-account screen, so a `when` over `EditAccountAction` can
 * be exhaustive with no `else` branch.
 */
package com.elnevia.editaccount

sealed class EditAccountAction {
    /**
     * Every field is nullable, so any form value may be missing.
     */
    data class SaveClicked(
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val countryCode: String?,
        val countryIndex: String?
    ) : EditAccountAction()
    object ConfirmDeleteAccount: EditAccountAction()
    object FetchPurchasedPlatform: EditAccountAction()
    object ManageSubscriptionClicked: EditAccountAction()
    object OpenCancelSubscriptionUrl: EditAccountAction()
    data class LoginWithNewPassword(val newPassword: String) : EditAccountAction()
}
