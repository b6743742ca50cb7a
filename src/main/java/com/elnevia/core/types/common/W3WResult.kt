package com.elnevia.core.types.common

/**
 * The outcome of an operation: either a [Success] holding the value or a [Failure] holding the
 * error.
 */
sealed class W3WResult<out T> {
    data class Success<out T>(val value: T) : W3WResult<T>()

    data class Failure(val error: W3WError, val message: String? = error.message) : W3WResult<Nothing>()
}
