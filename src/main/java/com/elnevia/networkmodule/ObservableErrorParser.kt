package com.elnevia.networkmodule

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

object ObservableErrorParser {

    fun parseApiError(e: Throwable, onError: (Int, String) -> Unit) {
        // onError runs only when e's cause is an HttpException; e itself being one calls nothing.
        if (e.cause is HttpException) {
            val httpException = e.cause as HttpException
            onError.invoke(httpException.code(), httpException.message() ?: "")
        }
    }
}
