/*
 * Sets a Ktor URLBuilder's path to pro/connected-platforms when invoked as a two-argument
 * URL-configuring function.
 */
package com.elnevia.subscription.data.datasource

import io.ktor.http.URLBuilder
import io.ktor.http.path

private object GetConnectedPlatformsPath : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("pro/connected-platforms")
    }
}
