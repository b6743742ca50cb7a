/*
 * Sign-up validation results: NO_ERROR or the field at fault.
 */
package com.elnevia.usermanagement.signup

enum class SignUpDataError {
    NO_ERROR,
    PASSWORD_ERROR,
    EMAIL_ERROR,
    FIRST_NAME_ERROR,
    LAST_NAME_ERROR,
    COUNTRY_ERROR,
    PRIVACY_AND_TC_ERROR
}
