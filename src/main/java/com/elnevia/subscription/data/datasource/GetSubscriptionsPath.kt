/*
 * Sets a Ktor URLBuilder's path to pro/subscriptions when invoked as a two-argument URL function.
 */
package com.elnevia.subscription.data.datasource

import io.ktor.http.URLBuilder
import io.ktor.http.path

private object GetSubscriptionsPath : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("pro/subscriptions")
    }
}
