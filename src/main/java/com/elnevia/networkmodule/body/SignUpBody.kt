/*
 * Sign-up request body made by the companion factory. The factory turns the newsletter flag into 1
 * or 0 and chooses one of two credential shapes. When an OAuth provider is given, the password
 * fields stay null. Otherwise the single password fills both password and confirmation.
 */
package com.elnevia.networkmodule.body

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class SignUpBody(
    @SerializedName("firstname")
    val firstName: String?,
    @SerializedName("lastname")
    val lastName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("oauth_provider")
    var oauthProvider: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("password_confirmation")
    var passwordConfirmation: String? = null,
    @SerializedName("country")
    val country: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("newsletter")
    val newsletter: Int
) {

    companion object {
        private const val VALUE_GET_NEWSLETTER = 1
        private const val VALUE_NO_NEWSLETTER = 0

        fun buildSignUpBody(
            firstname: String?,
            lastname: String?,
            email: String?,
            password: String?,
            country: String?,
            newsletter: Boolean,
            language: String?,
            oauthProvider: String?
        ): SignUpBody {
            val intNewsletter = if (newsletter) VALUE_GET_NEWSLETTER else VALUE_NO_NEWSLETTER
            // The named arguments skip the defaulted oauthProvider and password fields, which stay
            // null until they are set below.
            val body = SignUpBody(
                firstname,
                lastname,
                email,
                country = country,
                language = language,
                newsletter = intNewsletter
            )
            // OAuth sign-ups carry the provider instead of a password
            return if (!TextUtils.isEmpty(oauthProvider)) {
                body.oauthProvider = oauthProvider
                body
            } else {
                // This branch runs when oauthProvider is null or empty, since TextUtils.isEmpty
                // treats both as empty. The password itself is not checked and may be null.
                body.password = password
                // The confirmation is copied from the same value, so the two fields always match.
                body.passwordConfirmation = password
                body
            }
        }
    }
}
