/*
 * Banner input events; the one kind shown reports whether the user is an eligible free user.
 */
package com.elnevia.feature.ads.ui.banner

sealed interface W3WAdsBannerIntent {

    data class EligibilityChanged(
        val eligibleFreeUser: Boolean,
    ) : W3WAdsBannerIntent
}
