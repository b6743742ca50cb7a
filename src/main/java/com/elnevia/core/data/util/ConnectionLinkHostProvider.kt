/*
 * Chooses the connection-link host from the saved endpoint preference. The PREPROD or STAGING
 * endpoint gives the test host, and any other stored value gives the live host.
 */
package com.elnevia.core.data.util

import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectionLinkHostProvider @Inject constructor(
    private val prefsManager: AppPrefsManager
) {
    companion object {
        const val LIVE_CONNECTION_LINK_HOST = "app.elnevia.com"
        const val TEST_CONNECTION_LINK_HOST = "app.w3w.io"
    }

    fun getHost(): String {
        val endPoint = prefsManager.endPoint
        // The preference is compared by enum ordinal, so reordering the Endpoint entries would
        // change which host is picked.
        return if (endPoint == AppPrefsManager.Endpoint.PREPROD.ordinal
            || endPoint == AppPrefsManager.Endpoint.STAGING.ordinal
        ) {
            TEST_CONNECTION_LINK_HOST
        } else {
            LIVE_CONNECTION_LINK_HOST
        }
    }
}
