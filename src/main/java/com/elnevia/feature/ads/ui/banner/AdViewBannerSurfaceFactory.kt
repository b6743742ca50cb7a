/*
 * Supplies a stateless factory that builds a new AdViewBannerSurface for each request.
 */
package com.elnevia.feature.ads.ui.banner

import android.content.Context

/** Builds an [AdViewBannerSurface]. */
internal object AdViewBannerSurfaceFactory : BannerSurfaceFactory {
    /**
     * Every call constructs a fresh surface; no instance is cached between calls.
     */
    override fun create(context: Context): BannerSurface = AdViewBannerSurface(context)
}
