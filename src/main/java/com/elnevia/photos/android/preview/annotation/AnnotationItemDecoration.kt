/*
 * Sets horizontal spacing for the style list by treating even adapter positions as the first
 * column and odd ones as the second. The outer side of each item gets the edge margin and the
 * inner side gets the item margin, and the sides are swapped when the layout is not left-to-right.
 */
package com.elnevia.photos.android.preview.annotation

import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.photos.android.utils.LanguageUtils
import kotlin.math.roundToInt

class AnnotationItemDecoration : RecyclerView.ItemDecoration() {
    private val metrics = Resources.getSystem().displayMetrics

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // A view that is being removed reports NO_POSITION (-1). Since -1 % 2 is -1 in Kotlin,
        // that view gets the odd-position offsets.
        val position = parent.getChildAdapterPosition(view)
        val isLTR = LanguageUtils().isLeftToRight()

        if (position % 2 == 0) {
            if (isLTR) {
                outRect.left = getEdgeOffset()
                outRect.right = getItemOffset()
            } else {
                outRect.left = getItemOffset()
                outRect.right = getEdgeOffset()
            }
        }

        if (position % 2 != 0) {
            if (isLTR) {
                outRect.right = getEdgeOffset()
                outRect.left = getItemOffset()
            } else {
                outRect.right = getItemOffset()
                outRect.left = getEdgeOffset()
            }
        }
    }

    private fun getEdgeOffset(): Int {
        // Scales by the screen's horizontal dpi over 160, taken from the system display metrics.
        // For example, at 320 xdpi the edge margin is 32 × 2 = 64 px and the item margin is 16 × 2
        // = 32 px.
        return (ANNOTATION_EDGE_MARGIN * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }

    private fun getItemOffset(): Int {
        return (ANNOTATION_ITEM_MARGIN * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }

    companion object {
        private const val ANNOTATION_EDGE_MARGIN = 32F
        private const val ANNOTATION_ITEM_MARGIN = 16F
    }

}
