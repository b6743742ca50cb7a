/*
 * Maps any Throwable to an HTTP status code for error reporting.
 */
package com.elnevia.feature.connectedplatforms.impl.util

import com.elnevia.kmp.account.network.error.ApiException
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.GenericHttpException
import com.elnevia.kmp.account.network.error.ServerException
import io.ktor.http.HttpStatusCode

/**
 * Branches are tried top to bottom, so the first matching exception type supplies the code;
 * anything unmatched becomes 500.
 */
fun Throwable.toHttpStatusCode(): Int = when (this) {
    is ConnectedPlatformsException -> this.code
    is ApiException -> this.code
    is ServerException -> this.statusCode
    is GenericHttpException -> this.statusCode
    else -> HttpStatusCode.InternalServerError.value
}
