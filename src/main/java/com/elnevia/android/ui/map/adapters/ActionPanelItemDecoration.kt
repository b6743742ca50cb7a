package com.elnevia.android.ui.map.adapters

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the action panel's buttons: a gap between neighbours, none before the first or after
 * the last.
 */
class ActionPanelItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val half = (ITEM_GAP_DP * view.resources.displayMetrics.density / 2).toInt()
        outRect.left = if (position == 0) 0 else half
        outRect.right = if (position == last) 0 else half
    }

    private companion object {
        const val ITEM_GAP_DP = 8f
    }
}
