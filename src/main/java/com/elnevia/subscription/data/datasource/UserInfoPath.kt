/*
 * Sets a Ktor URLBuilder's path to user-info when invoked as a URL-configuring function.
 */
package com.elnevia.subscription.data.datasource

import io.ktor.http.URLBuilder
import io.ktor.http.path

private object UserInfoPath : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("user-info")
    }
}
