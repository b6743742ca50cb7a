package com.elnevia.networkmodule

/**
 * [RestCallback] for a generic response body that forwards to a
 * [CallbackInterface].
 */
class RestCallbackImpl<T>(private val callback: CallbackInterface<T>)  : RestCallback<T>() {

    /**
     * The response is passed through unchanged.
     */
    override fun success(response: T) {
        callback.success(response)
    }

    override fun failure(errorMessage: String?, httpStatusCode: Int) {
        // RestCallback reports no server error code, so null is forwarded in its place.
        callback.failure(errorMessage, null, httpStatusCode)
    }
}
