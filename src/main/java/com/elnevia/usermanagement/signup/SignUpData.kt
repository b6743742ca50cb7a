/*
 * Mutable sign-up form state that is filled in field by field. oauthInfo stays null unless it is
 * set, the strings default to empty, and both consent checkboxes start unchecked.
 */
package com.elnevia.usermanagement.signup

import com.elnevia.networkmodule.model.OauthInfo

data class SignUpData(var oauthInfo: OauthInfo? = null,
                      var firstName: String? = "",
                      var lastName: String? = "",
                      var email: String? = "",
                      var password: String? = "",
                      var country: String? = "",
                      var language: String? = "",
                      var isLatestNewsChecked: Boolean = false,
                      var isPrivacyAndTCChecked: Boolean = false)
