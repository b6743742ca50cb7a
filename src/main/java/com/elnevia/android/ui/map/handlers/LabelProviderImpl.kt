/*
 * Chooses a saved-cell overlay drawable for map grid boxes that contain a stored position. The
 * grid overlay first pushes saved positions through onSavedPositionsChanged. It then asks
 * getResourceFor for each box and resolves the returned id through getVectorDrawableForResource.
 */
package com.elnevia.android.ui.map.handlers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.elnevia.android.R
import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.providers.LabelProvider

class LabelProviderImpl(private val context: Context, var markers: MutableList<GridCellInfo> = mutableListOf()) :
    LabelProvider {

    override fun onSavedPositionsChanged(positions: List<GridCellInfo>) {
        // The list is copied, so later changes to the caller's list do not reach the markers read
        // by getResourceFor.
        markers = ArrayList(positions)
    }

    override fun getResourceFor(box: Box?, mapSnapshot: MapSnapshot): Int? {
        // The first matching marker wins, so list order decides the overlay when several positions
        // fall in one box; null means no overlay.
        markers.forEach { location ->
            if (location.isInBox(box)) {
                return getOverlayResource(location.color)
            }
        }
        return null
    }

    override fun getVectorDrawableForResource(drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(context, drawableId)
    }

    private fun getOverlayResource(colorId: String?): Int {
        // A null or unrecognised color id falls back to ic_saved_cell_00 rather than failing.
        return when (colorId) {
            "list_color_01" -> R.drawable.ic_saved_cell_01
            "list_color_02" -> R.drawable.ic_saved_cell_02
            "list_color_03" -> R.drawable.ic_saved_cell_03
            "list_color_04" -> R.drawable.ic_saved_cell_04
            "list_color_05" -> R.drawable.ic_saved_cell_05
            "list_color_06" -> R.drawable.ic_saved_cell_06
            "list_color_07" -> R.drawable.ic_saved_cell_07
            "list_color_08" -> R.drawable.ic_saved_cell_08
            "list_color_09" -> R.drawable.ic_saved_cell_09
            else -> R.drawable.ic_saved_cell_00
        }
    }

    private fun GridCellInfo.isInBox(box: Box?): Boolean {
        // A null box never matches, so getResourceFor returns null for it.
        if (box == null) return false
        return this.latitude >= box.sw.latitude - box.ne.latitude
                && this.latitude <= box.sw.latitude
                && this.longitude >= box.sw.longitude
                && this.longitude <= box.sw.longitude + box.ne.longitude
    }
}
