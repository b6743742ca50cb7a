package com.elnevia.android.mapconnectornetwork

/**
 * Interface used as a callback to the caller when the loading of the API is complete. Will either call success with the
 * list of "suggestions" or return a failure
 */
interface CallbackInterface<T> {
    /**
     * Called by our RestCallback class when the response has been successfully received.
     *
     * @param response Whatever type is received from the response
     */
    fun success(response: T?)

    /**
     * Called by our RestCallback class when the response has failed.
     *
     * @param errorMessage Message describing the failure
     * @param errorCode Code of the failure, if any
     */
    fun failure(errorMessage: String?, errorCode: String?)
}
