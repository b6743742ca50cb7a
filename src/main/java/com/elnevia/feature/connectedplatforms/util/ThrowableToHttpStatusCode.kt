/*
 * Maps a failure to an HTTP status code: the four known network exception types give their own
 * code, and any other throwable counts as 500 Internal Server Error.
 */
package com.elnevia.feature.connectedplatforms.util

import com.elnevia.kmp.account.network.error.ApiException
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.GenericHttpException
import com.elnevia.kmp.account.network.error.ServerException

import io.ktor.http.HttpStatusCode

internal fun Throwable.toHttpStatusCode(): Int =
    when (this) {
        is ConnectedPlatformsException -> code
        is ApiException -> code
        is ServerException -> statusCode
        is GenericHttpException -> statusCode
        else -> HttpStatusCode.InternalServerError.value
    }
