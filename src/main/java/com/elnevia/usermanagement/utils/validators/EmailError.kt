/*
 * Three outcomes an email check can report, visible only within this module.
 */
package com.elnevia.usermanagement.utils.validators

internal enum class EmailError {
    EMPTY_EMAIL,
    INVALID_EMAIL,
    VALID_EMAIL
}
