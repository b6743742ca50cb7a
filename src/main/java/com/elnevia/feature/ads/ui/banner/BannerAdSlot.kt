package com.elnevia.feature.ads.ui.banner

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd

/**
 * Tracks the banner ad registered on an AdView by identity, so that each ad is destroyed once:
 * - [install]: a creative that became current; the outgoing ad, if different, is destroyed.
 * - [release]: a creative that left the view is destroyed and, if it was current, its size is
 *   forgotten. An ad already destroyed at [tearDown] is ignored.
 * - [tearDown]: the surface is going away; the installed ad is destroyed together with whatever
 *   was still registered on the AdView.
 *
 * [currentSize] is the size the current creative was loaded into.
 */
class BannerAdSlot(private val destroy: (BannerAd) -> Unit = BannerAd::destroy) {
    private var installed: BannerAd? = null
    var currentSize: AdSize? = null
        private set

    val current: BannerAd? get() = installed

    fun install(ad: BannerAd, size: AdSize? = null) {
        // Identity check: installing the current ad again must not destroy it.
        val replaced = if (installed === ad) null else installed
        installed = ad
        currentSize = size
        // Destroyed only after the fields are updated, so installed never points at a destroyed
        // ad.
        replaced?.let(destroy)
    }

    fun release(ad: BannerAd) {
        // Only the ad registered at the latest tearDown is remembered; releasing it again would
        // destroy it twice.
        if (ad === lastTornDown) {
            // Already destroyed at tearDown.
            return
        }
        if (ad === installed) {
            installed = null
            // Releasing an ad that is not current leaves currentSize as it was.
            currentSize = null
        }
        destroy(ad)
    }

    /**
     * [registered]: what was still registered on the AdView at teardown (from unregister). It is
     * destroyed unless it is the installed ad, which is destroyed here anyway.
     */
    fun tearDown(registered: BannerAd?) {
        val tracked = installed
        installed = null
        currentSize = null
        tracked?.let(destroy)
        // If the registered ad is the tracked one, it was already destroyed on the line above.
        if (registered != null && registered !== tracked) destroy(registered)
        lastTornDown = registered
    }

    private var lastTornDown: BannerAd? = null
}
