/*
 * Passes each success body and each failure's message, code and status unchanged to the wrapped
 * CallbackInterface, so a Retrofit Call can report to any implementer of it.
 */
package com.elnevia.networkmodule

/**
 * [RestCallbackW3w] that forwards to a [CallbackInterface].
 */
class RestCallbackW3wImpl<T>(private val callback: CallbackInterface<T & Any>)  : RestCallbackW3w<T>() {

    public override fun success(response: T?) {
        callback.success(response)
    }

    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
        callback.failure(errorMessage, errorCode, httpStatusCode)
    }
}
