/*
 * Fetched config text, by default from source "remote", cacheable, with no QA flag.
 */
package com.elnevia.feature.ads.remote

data class FetchedConfig(
    val raw: String,
    val source: String = REMOTE_SOURCE,
    val cacheable: Boolean = true,
    val servedQaControlEnabled: Boolean? = null,
) {
    companion object {
        const val REMOTE_SOURCE = "remote"
    }
}
