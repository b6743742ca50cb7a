/*
 * Sets horizontal insets on RecyclerView items so that items alternate sides by position parity.
 * In left-to-right layouts, even positions get the gap on their right and odd positions get it on
 * their left. Right-to-left layouts mirror this. The gap is 5 scaled by the system display's xdpi
 * over the default density, and the outer edge gets 0.
 */
package com.elnevia.android.ui.main.settings.waystouse

import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elnevia.photos.android.utils.LanguageUtils

import kotlin.math.roundToInt

class WaysToUseItemDecoration : RecyclerView.ItemDecoration() {

    private val metrics = Resources.getSystem().displayMetrics

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // This can return RecyclerView.NO_POSITION (-1). Since -1 % 2 is -1, such a view falls
        // into the odd branch below.
        val position = parent.getChildAdapterPosition(view)
        // A new LanguageUtils is created for every item on every offset pass.
        val isLtR = LanguageUtils().isLeftToRight()
        if (position % 2 == 0) {
            if (isLtR) {
                // even items: align right
                outRect.left = EDGE_MARGIN
                outRect.right = getItemOffset()
            } else {
                // even items: align left
                outRect.left = getItemOffset()
                outRect.right = EDGE_MARGIN
            }
        }
        // Exactly one of the two parity branches runs, and each sets only left and right. Top and
        // bottom keep what super set.
        if (position % 2 != 0) {
            if (isLtR) {
                // odd items: align left
                outRect.right = EDGE_MARGIN
                outRect.left = getItemOffset()

            } else {
                // odd items: align right
                outRect.right = getItemOffset()
                outRect.left = EDGE_MARGIN
            }
        }
    }

    private fun getItemOffset(): Int {
        val margin5dp = ITEM_MARGIN
        // Uses the physical x-axis dpi of Resources.getSystem(), not the app context's density.
        // For example, xdpi 320 gives 320 / 160 = 2, so 5 × 2 rounds to 10 px.
        val density = metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT
        return (margin5dp * density).roundToInt()
    }

    companion object {
        private const val EDGE_MARGIN = 0
        private const val ITEM_MARGIN = 5f
    }
}
