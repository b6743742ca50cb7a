/*
 * Enumerates seven discover feature values plus an OFF value, with no behaviour attached.
 */
package com.elnevia.android.ui.main.settings.features

enum class DiscoverFeature {
    DISCOVER_3WA,
    SHARE_3WA,
    NAVIGATE,
    SHARE_PHOTO,
    OCR_SCAN_3WA,
    SAVE_3WA,
    SEARCH_3WA,
    OFF
}
