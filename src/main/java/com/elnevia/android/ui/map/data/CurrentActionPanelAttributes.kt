package com.elnevia.android.ui.map.data

import com.elnevia.android.ui.main.actionPanel.ActionPanelFragment
import com.elnevia.android.utils.extensions.dpToPx

/**
 * In dp; converted to pixels at use, so the pixel offset scales with screen density.
 */
private const val EXTRA_TOP_PADDING = 28

/**
 * Data class to store the expanded height and the top position
 * of the action panel, or zeros when there is no panel
 */
data class CurrentActionPanelAttributes(
    val height: Int,
    val top: Int
) {
    /**
     * With no fragment, both values are 0. Otherwise top sits 28dp above actionPanelTop, e.g. 500
     * - 56 = 444 at 2x density.
     */
    constructor(fragment: ActionPanelFragment?) : this(
        fragment?.expandedHeight ?: 0,
        fragment?.let { it.actionPanelTop - dpToPx(EXTRA_TOP_PADDING).toInt() } ?: 0
    )

}
