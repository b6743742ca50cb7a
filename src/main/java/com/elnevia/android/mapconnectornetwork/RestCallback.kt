/*
 * Adapts a Retrofit callback for an ApiResponse envelope into two abstract hooks: subclasses get
 * the unwrapped payload on success, or a message string when the call fails, the HTTP status is
 * unsuccessful, or the body is null.
 */
package com.elnevia.android.mapconnectornetwork

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Abstract class extended by our RestCallbackImpl
 */
abstract class RestCallback<T> : Callback<ApiResponse<T>> {

    protected abstract fun success(response: T?)

    protected abstract fun failure(errorMessage: String?)

    override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
        response.body()?.let {
            if (response.isSuccessful) {
               // predictions is tried first and results only when predictions is null; if both are
               // null, neither hook is called.
               it.predictions  ?.let { result -> success(result) }
                  ?: it.results?.let { result -> success(result) }
            } else {
                failure(response.message())
            }
        } ?: run {
            failure(response.message())
        }
    }

    override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
        failure(t.message)
    }
}
