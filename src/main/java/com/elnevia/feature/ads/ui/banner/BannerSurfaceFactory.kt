/*
 * Creates a BannerSurface bound to the given Android Context.
 */
package com.elnevia.feature.ads.ui.banner

import android.content.Context

fun interface BannerSurfaceFactory {
    fun create(context: Context): BannerSurface
}
