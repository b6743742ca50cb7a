package com.elnevia.networkmodule

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

object ObservableErrorParser {

    fun parseApiError(e: Throwable, onError: (Int, String) -> Unit) {
        // onError runs when e is an HttpException, as the Rx call adapter delivers it, or when
        // e's cause is one.
        val httpException = e as? HttpException ?: e.cause as? HttpException
        if (httpException != null) {
            onError.invoke(httpException.code(), httpException.message() ?: "")
        }
    }
}
