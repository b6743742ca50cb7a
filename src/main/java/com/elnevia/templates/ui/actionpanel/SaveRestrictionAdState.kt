/*
 * Groups the save-restriction ad flags with an optional notice; by default the ad is hidden and
 * not ready, and there is no notice.
 */
package com.elnevia.templates.ui.actionpanel

data class SaveRestrictionAdState(
    val isWatchAdVisible: Boolean = false,
    val isAdReady: Boolean = false,
    val notice: SaveRestrictionNotice? = null
)
