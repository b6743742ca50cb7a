package com.elnevia.usermanagement.utils.validators

import android.util.Patterns

/**
 * Checks an email address: empty (or null), not shaped like an address, or valid.
 */
internal class EmailValidator {

    fun validate(email: String?): EmailError {
        return when {
            email.isNullOrEmpty() -> EmailError.EMPTY_EMAIL
            !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> EmailError.INVALID_EMAIL
            else -> EmailError.VALID_EMAIL
        }
    }
}
