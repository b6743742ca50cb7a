package com.elnevia.android.ui.richcontent

/**
 * Holds the current item position, the item duration
 * and whether is it static image or video.
 * @param currentItemIndex is the position of the current item being displayed.
 * @param currentItemDuration is the duration of the current item for animation or video duration.
 * @param isStaticItem is to distinguish between static and video data.
 */
internal data class CurrentContentItemModel(
    var currentItemIndex: Int = 0,
    var currentItemDuration: Long = 0,
    var isStaticItem: Boolean = false
)
