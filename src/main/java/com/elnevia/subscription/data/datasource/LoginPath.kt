/*
 * Sets a Ktor URLBuilder's path to authenticate when invoked as a URL-configuring function.
 */
package com.elnevia.subscription.data.datasource

import io.ktor.http.URLBuilder
import io.ktor.http.path

private object LoginPath : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("authenticate")
    }
}
