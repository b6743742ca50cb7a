/*
 * Adapts Retrofit's Callback to a success/failure pair that subclasses fill in. A 2xx response
 * passes its possibly null body to success. Any other status has its error body parsed as JSON for
 * "message" and "message_code". If a field is missing or the body can't be read, the HTTP reason
 * phrase is passed instead, with a null code.
 */
package com.elnevia.networkmodule

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [Callback] that reads failed responses as a JSON error body with
 * "message" and "message_code".
 */
abstract class RestCallbackW3w<T> : Callback<T> {
    protected abstract fun success(response: T?)
    protected abstract fun failure(
        errorMessage: String?,
        errorCode: String?,
        httpStatusCode: Int
    )

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            success(response.body())
        } else {
            try {
                // The error body stream can be read only once, so it is read here into a string
                // before parsing.
                val responseBody = response.errorBody()!!.string()
                val jsonObject = JSONObject(responseBody)
                failure(
                    jsonObject.getString("message"),
                    jsonObject.getString("message_code"),
                    response.code()
                )
            } catch (e: JSONException) {
                e.printStackTrace()
                failure(response.message(), null, response.code())
            } catch (e: IOException) {
                e.printStackTrace()
                failure(response.message(), null, response.code())
            }
        }
    }

    /**
     * Retrofit calls this when no HTTP response was received, such as on a network error, so 0 is
     * passed as the status.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        failure(t.message, null, 0)
    }
}
