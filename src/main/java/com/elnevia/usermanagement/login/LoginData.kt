/*
 * Carries a login's token, email and names; each is nullable and defaults to empty.
 */
package com.elnevia.usermanagement.login

data class LoginData(var accessToken: String? = "",
                     var email: String? = "",
                     var firstName: String? = "",
                     var lastName: String? = "")
