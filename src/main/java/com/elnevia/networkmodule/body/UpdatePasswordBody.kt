/*
 * Password-change request body with the current password, the new password and its confirmation,
 * and the account email, all non-null.
 */
package com.elnevia.networkmodule.body

import com.google.gson.annotations.SerializedName

data class UpdatePasswordBody(
    @SerializedName("existing_password")
    val existingPassword: String,
    @SerializedName("new_password")
    val newPassword: String,
    @SerializedName("new_password_confirmation")
    val newPasswordConfirmation: String,
    @SerializedName("email")
    val email: String
)
