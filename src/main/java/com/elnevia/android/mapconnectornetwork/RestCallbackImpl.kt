package com.elnevia.android.mapconnectornetwork

/**
 * Class that calls the method in our callback and dependant on its response
 */
class RestCallbackImpl<T> (private val callback: CallbackInterface<T>) : RestCallback<T>() {

    override fun success(response: T?) {
        callback.success(response)
    }

    override fun failure(errorMessage: String?) {
        // RestCallback gives no error code, so this always passes null.
        callback.failure(errorMessage, null)
    }
}
