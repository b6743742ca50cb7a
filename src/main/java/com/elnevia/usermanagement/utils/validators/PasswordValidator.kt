/*
 * Checks the password given at construction, either alone or against a confirmation, and returns
 * the first problem found as a PasswordError.
 */
package com.elnevia.usermanagement.utils.validators

internal class PasswordValidator(
    private val pass: String?){

    fun isPasswordValid() : PasswordError {
        if (pass.isNullOrEmpty()) {
            return PasswordError.PASSWORD_EMPTY
        } else {
            return PasswordError.NO_ERROR
        }
    }

    fun arePasswordsValid(
        confirmPass: String?
    ) : PasswordError {
        // Emptiness is tested before equality, so a null or empty value is reported as missing,
        // not mismatched; for example, pass "a" with confirm "" gives CONFIRM_PASSWORD_EMPTY.
        if (pass.isNullOrEmpty()) {
            return PasswordError.PASSWORD_EMPTY
        } else if (confirmPass.isNullOrEmpty()) {
            return PasswordError.CONFIRM_PASSWORD_EMPTY
        }  else if (pass != confirmPass) {
            return PasswordError.PASSWORDS_MISMATCH
        }  else {
            return PasswordError.NO_ERROR
        }
    }
}
