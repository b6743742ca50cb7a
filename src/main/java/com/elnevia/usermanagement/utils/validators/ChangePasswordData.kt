/*
 * Mutable holder for the old, new and confirmation password, each defaulting to an empty string.
 */
package com.elnevia.usermanagement.utils.validators

data class ChangePasswordData(
    var oldPassword: String? = "",
    var newPassword: String? = "",
    var confirmPassword: String? = ""
)
