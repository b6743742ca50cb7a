package com.elnevia.feature.ads.prebid

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize

/** Targeting keys and values used for Prebid banner rendering. */
const val PREBID_RESIZE_KEY = "w3w_pb_resize"
const val PREBID_BILL_KEY = "w3w_pb_bill"
const val PREBID_RENDER_KEY = "w3w_pb_render"
const val PREBID_RESIZE_EARLY = "early"
const val PREBID_RENDER_CAPABILITY = "resize_v2"
const val PREBID_BILL_RENDERER = "renderer"

/**
 * Conservative pre-load check. A candidate must expose a non-negative price, a bidder, the
 * complete cache tuple, the mobile-app environment, a banner format and an hb_size matching
 * one of the offered sizes.
 */
fun hasRenderableBannerCandidate(
    targeting: Map<String, String>,
    offered: List<AdSize>,
): Boolean {
    // hb_pb must parse as a decimal; zero passes, while a missing or non-numeric price rejects.
    val cpm = targeting["hb_pb"]?.toBigDecimalOrNull() ?: return false
    if (cpm.signum() < 0 || targeting["hb_bidder"].isNullOrBlank()) return false
    if (targeting["hb_cache_id"].isNullOrBlank() || targeting["hb_cache_host"].isNullOrBlank()) return false
    // The path must be absolute, e.g. "/cache"; a missing path rejects.
    if (targeting["hb_cache_path"]?.startsWith("/") != true) return false
    if (targeting["hb_env"] != "mobile-app") return false
    val format = targeting["hb_format"]
    // A missing hb_format is accepted; only an explicit non-banner format rejects.
    if (format != null && format != "banner") return false
    // Sides of 1 or less never match, so a 1x1 offered size cannot qualify.
    return offered.any { size ->
        size.width > 1 &&
            size.height > 1 &&
            targeting["hb_size"] == "${size.width}x${size.height}"
    }
}

/**
 * Accept only the exact dimensions the local Prebid bid declares, that fit the available
 * width and that the offered sizes support.
 */
fun validPrebidRenderSize(
    width: Int,
    height: Int,
    expected: String?,
    offered: List<AdSize>,
    availableWidth: Int,
): Boolean =
    width > 1 &&
        height > 1 &&
        width <= availableWidth &&
        expected == "${width}x$height" &&
        offered.any { it.width == width && it.height == height }
