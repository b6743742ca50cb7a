/*
 * Wraps a saved pin's MarkerInfo so that selecting or deselecting it restyles the pin in place and
 * reports it through a MarkerSelectionResult. Both paths call updateMarkerIcon first. That call
 * mutates the shared MarkerInfo (bitmap, anchor, z order, title), and the same object is then
 * added to result.updatedMarkers.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.android.ui.map.MapPinAccessibilityHandler
import com.elnevia.android.ui.map.handlers.MarkerIconProvider
import com.elnevia.android.utils.ObjectAdaptors
import com.elnevia.android.utils.extensions.removeIfCondition
import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.pinhandler.api.PinMarkerDrawer

class SavedMarker(
    override val markerInfo: MarkerInfo,
    private val markerIconProvider: MarkerIconProvider,
    private val pinMarkerDrawer: PinMarkerDrawer,
    private val mapPinAccessibilityHandler: MapPinAccessibilityHandler,
    private val label: String?
) : ISelectableMarker {

    override fun select(result: MarkerSelectionResult) {
        updateMarkerIcon(true)
        // Drops any earlier entry with this tag, so a select leaves a single copy of this marker
        // in the list; deselect adds without this step.
        result.updatedMarkers.removeIfCondition { it.tag == markerInfo.tag }
        result.updatedMarkers.add(markerInfo)
    }

    override fun deselect(result: MarkerSelectionResult) {
        updateMarkerIcon(false)
        result.updatedMarkers.add(markerInfo)
    }

    private fun updateMarkerIcon(isSelected: Boolean) {
        // The key comes from the current bitmap color plus the new selection state. Its ordinal is
        // the index the drawer uses for the icon and the anchor.
        val pinImageKey =
            markerIconProvider.getPinImageKeyByColor(markerInfo.markerBitmap?.color, isSelected)
        markerInfo.markerBitmap = ObjectAdaptors.transformToMarkerBitmap(
            bitmap = pinMarkerDrawer.getMarkerIcon(pinImageKey.ordinal),
            pinImageKey = pinImageKey
        )
        markerInfo.yAnchor = pinMarkerDrawer.getMarkerAnchorY(pinImageKey.ordinal)
        markerInfo.zIndex = pinMarkerDrawer.getMarkerZOrder(isSelected)
        markerInfo.title =
            mapPinAccessibilityHandler.getMapPinAccessibilityDescription(
                label,
                markerInfo.tag,
                isSelected
            )
    }
}
