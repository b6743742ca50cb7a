/*
 * Adapts Retrofit's Callback for ApiResponse bodies into two abstract hooks: success receives the
 * unwrapped predictions or results, and failure receives a message and an HTTP status.
 */
package com.elnevia.networkmodule

import com.elnevia.android.mapconnectornetwork.ApiResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RestCallback<T> : Callback<ApiResponse<T>> {

    override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
        val responseBody = response.body()
        if (responseBody != null) {
            if (response.isSuccessful) {
                // predictions win when both fields are set; a successful body with neither field
                // set reaches neither success nor failure.
                when {
                    responseBody.predictions != null -> success(responseBody.predictions)
                    responseBody.results != null -> success(responseBody.results)
                }
            } else {
                failure(response.message(), response.code())
            }
        } else {
            failure(response.message(), response.code())
        }
    }

    override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
        // A transport failure has no HTTP response, so status 0 is passed.
        failure(t.message, 0)
    }

    protected abstract fun success(response: T)

    protected abstract fun failure(errorMessage: String?, httpStatusCode: Int)
}
