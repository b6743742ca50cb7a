/*
 * Receives one call outcome: either a possibly null body, or a message, error code and HTTP
 * status.
 */
package com.elnevia.networkmodule

interface CallbackInterface<T> {
    fun success(response: T?)
    fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int)
}
