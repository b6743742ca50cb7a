/*
 * Sets a Ktor URLBuilder's path to pro/platforms/messaging/request-otp when invoked as a
 * two-argument URL function.
 */
package com.elnevia.subscription.data.datasource

import io.ktor.http.URLBuilder
import io.ktor.http.path

private object RequestMessagingOtpPath : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("pro/platforms/messaging/request-otp")
    }
}
