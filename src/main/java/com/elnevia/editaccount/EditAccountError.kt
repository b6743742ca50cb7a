/*
 * Validation results for the account form, where `NONE` means no error.
 */
package com.elnevia.editaccount

enum class EditAccountError {
    NONE,
    FIRST_NAME_EMPTY,
    LAST_NAME_EMPTY,
    COUNTRY_EMPTY
}
