/*
 * Bundles three visibility inputs; refresh is eligible only when not collapsed, creative visible
 * and in viewport.
 */
package com.elnevia.feature.ads.ui.banner

data class BannerVisibilitySignals(
    val collapsed: Boolean = false,
    val creativeVisible: Boolean = false,
    val inViewport: Boolean = false,
) {
    val refreshEligible: Boolean get() = !collapsed && creativeVisible && inViewport
}
