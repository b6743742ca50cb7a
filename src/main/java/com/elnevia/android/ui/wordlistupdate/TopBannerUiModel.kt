/*
 * Holds the banner visibility state. isBannerVisible defaults to true when either specific banner
 * is visible.
 */
package com.elnevia.android.ui.wordlistupdate

data class TopBannerUiModel(
    val isOfflineVisible: Boolean,
    val isLocationUnavailableVisible: Boolean,
    val isBannerVisible: Boolean = isOfflineVisible || isLocationUnavailableVisible
)
