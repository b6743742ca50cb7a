/*
 * Results returned by PasswordValidator; NO_ERROR means the checks passed.
 */
package com.elnevia.usermanagement.utils.validators

enum class PasswordError {
    NO_ERROR,
    PASSWORD_EMPTY,
    CONFIRM_PASSWORD_EMPTY,
    OLD_PASSWORD_EMPTY,
    PASSWORDS_MISMATCH
}
