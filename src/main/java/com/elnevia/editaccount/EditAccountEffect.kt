/*
 * One-time outcomes sent to the edit-account screen, sealed so that handling them can be
 * exhaustive.
 */
package com.elnevia.editaccount

import com.elnevia.core.designsystem.utils.UiText

sealed class EditAccountEffect {
    object Logout : EditAccountEffect()
    object UpdateSuccess : EditAccountEffect()
    /**
     * Both fields are nullable, so a failure may arrive with neither a message nor a code.
     */
    data class UpdateFailure(val errorMessage: String?, val errorCode: String?) :
        EditAccountEffect()
    data class DeleteAccountFailure(val errorMessage: String?, val errorCode: String?) :
        EditAccountEffect()

    /**
     * Has the same nullable message and code pair as the other failure effects.
     */
    data class NoInternetAvailable(val errorMessage: String?, val errorCode: String?) :
        EditAccountEffect()

    object OpenManageSubscription : EditAccountEffect()
    data class OpenUrl(val url: UiText) : EditAccountEffect()


}
