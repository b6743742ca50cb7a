/*
 * Immutable screen state whose defaults are idle, non-pro and error-free, with no pending effect.
 */
package com.elnevia.editaccount

data class EditAccountState(
    val isLoading: Boolean = false,
    val shouldShowManageSubscription: Boolean = false,
    val isPro: Boolean = false,
    val validationError: EditAccountError = EditAccountError.NONE,
    val effect: EditAccountEffect? = null
)
