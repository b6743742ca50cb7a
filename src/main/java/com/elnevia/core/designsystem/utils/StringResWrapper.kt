package com.elnevia.core.designsystem.utils

/**
 * A text for the UI given as a plain string.
 */
sealed interface StringResWrapper {
    data class FromString(val value: String) : StringResWrapper
}
