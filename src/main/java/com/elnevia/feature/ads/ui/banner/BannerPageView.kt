package com.elnevia.feature.ads.ui.banner

import androidx.lifecycle.SavedStateHandle
import java.util.UUID

/**
 * App-side page-view identity for one banner surface. The id and the sent flags are kept in the
 * [SavedStateHandle], so they survive as long as that handle does.
 */
internal class BannerPageView(private val handle: SavedStateHandle) {
    /**
     * The id is generated only when the handle has none, so later instances on the same handle
     * reuse it.
     */
    val id: String =
        handle.get<String>(KEY_ID) ?: ("app-page-view-${UUID.randomUUID()}")
            .also { handle[KEY_ID] = it }

    /** True only on the first call for this handle: the page-view is sent once. */
    fun markPageViewSent(): Boolean = claim(KEY_PAGE_VIEW_SENT)

    /** True only on the first call for this handle: the placement skip is sent once. */
    fun markPlacementSkipSent(): Boolean = claim(KEY_PLACEMENT_SKIP_SENT)

    /** Claims [key]: true the first time only, as recorded in the handle. */
    private fun claim(key: String): Boolean {
        // A missing key reads as null, so the first claim returns true.
        if (handle.get<Boolean>(key) == true) return false
        handle[key] = true
        return true
    }

    private companion object {
        /**
         * These keys are stored in the handle; renaming one drops the saved id or flags, and the
         * next claim returns true again.
         */
        const val KEY_ID = "ads_banner_page_view_id"
        const val KEY_PAGE_VIEW_SENT = "ads_banner_page_view_sent"
        const val KEY_PLACEMENT_SKIP_SENT = "ads_banner_placement_skip_sent"
    }
}
