/*
 * Success wraps a value; Error, typed with Nothing, fits any ResponseWrapper<T>, and its fields
 * default to null.
 */
package com.elnevia.networkmodule

sealed class ResponseWrapper<out T> {
    data class Success<out T>(val value: T) : ResponseWrapper<T>()

    data class Error(
        val httpCode: Int? = null,
        val errorCode: Int? = null,
        val message: String? = null
    ) : ResponseWrapper<Nothing>()
}
