package com.elnevia.android.utils

/**
 * The outcome of a request: the value, or the server's error code (which may be null).
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val errorCode: String?) : Result<Nothing>()
}
