package com.elnevia.android.ui.map.data

import android.graphics.Rect
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnevia.android.utils.ViewLocationComputer

/**
 * Data class to store the position of the most up position
 * of the [RecyclerView] containing the available actions
 * on the ElneVia address. This is needed to know when
 * the callout can start drawing safely not to occlude the
 * actions
 */
data class ActionsAttributes(
    val actionPanelBottom: Int,
    val Rect: Rect
) {
    /**
     * Takes the rect from the view's location relative to parent, not the screen, so the rect is
     * in parent's coordinates.
     */
    constructor(
        view: RecyclerView,
        parent: ViewGroup,
        actionPanelBottom: Int
    ) : this(
        actionPanelBottom,
        ViewLocationComputer.computeRelativeViewLocation(
            view,
            parent
        )
    )
}
