/*
 * Converts pin options and pin image keys into marker data. It copies position, anchors and
 * z-index, and builds a MarkerBitmap whose key decides which pins share a bitmap. The V4 variant
 * and transformToMarkerBitmap both key by the PinImageKey enum name and look up a colour name
 * through the same private mapping.
 */
package com.elnevia.android.utils

import android.graphics.Bitmap
import com.elnevia.android.ui.map.MapPinAccessibilityHandler
import com.elnevia.mapgridoverlay.data.MarkerBitmap
import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.pinhandler.PinImageKey
import com.elnevia.pinhandler.model.PinOptions

/**
 * The object holds no state, so its functions depend only on their arguments.
 */
object ObjectAdaptors {

    /**
     * Pins sharing locationType and zoomState share a bitmap key: 2 and 5 give "2_5".
     * The title and tag are copied from the options.
     */
    fun transformToMarkerConfiguration(markerId: String, pinOptions: PinOptions, locationType: Int, zoomState: Int): MarkerInfo =
        MarkerInfo(
            id = markerId,
            location = Position(
                pinOptions.location.lat,
                pinOptions.location.lng
            ),
            xAnchor = pinOptions.xAnchor,
            yAnchor = pinOptions.yAnchor,
            zIndex = pinOptions.zIndex,
            markerBitmap = MarkerBitmap(pinOptions.bitmap, "${locationType}_${zoomState}"),
            title = pinOptions.title,
            tag = pinOptions.tag
        )

    /**
     * Keys the bitmap by the enum name and adds a colour name.
     * The title is the pin's accessibility description.
     */
    fun transformToMarkerConfigurationV4(
        markerId: String,
        pinOptions: PinOptions,
        pinImageKey: PinImageKey,
        isSelectedLocation: Boolean,
        mapPinAccessibilityHandler: MapPinAccessibilityHandler): MarkerInfo =
        MarkerInfo(
            id = markerId,
            location = Position(
                pinOptions.location.lat,
                pinOptions.location.lng
            ),
            xAnchor = pinOptions.xAnchor,
            yAnchor = pinOptions.yAnchor,
            zIndex = pinOptions.zIndex,
            markerBitmap = MarkerBitmap(pinOptions.bitmap, pinImageKey.name, getColorNameFromPinKey(pinImageKey)),
            title = mapPinAccessibilityHandler.getMapPinAccessibilityDescription(
                label = pinOptions.title,
                threeWordAddress = pinOptions.tag,
                isSelected = isSelectedLocation
            ),
            tag = pinOptions.tag,
        )

    /**
     * Builds only the bitmap part, with the same key and colour name as
     * transformToMarkerConfigurationV4. The bitmap may be null and is passed through as it is.
     */
    fun transformToMarkerBitmap(bitmap: Bitmap?, pinImageKey: PinImageKey): MarkerBitmap =
        MarkerBitmap(bitmap, pinImageKey.name, getColorNameFromPinKey(pinImageKey))

    /**
     * The selected and unselected keys for one colour index map to the same name. For example,
     * SAVED_COLOR_03 and SELECTED_SAVED_COLOR_03 both give "list_color_03".
     */
    private fun getColorNameFromPinKey(pinImageKey: PinImageKey): String? =
        when(pinImageKey){
            PinImageKey.SAVED_COLOR_00, PinImageKey.SELECTED_SAVED_COLOR_00 -> "list_color_00"
            PinImageKey.SAVED_COLOR_01, PinImageKey.SELECTED_SAVED_COLOR_01 -> "list_color_01"
            PinImageKey.SAVED_COLOR_02, PinImageKey.SELECTED_SAVED_COLOR_02 -> "list_color_02"
            PinImageKey.SAVED_COLOR_03, PinImageKey.SELECTED_SAVED_COLOR_03 -> "list_color_03"
            PinImageKey.SAVED_COLOR_04, PinImageKey.SELECTED_SAVED_COLOR_04 -> "list_color_04"
            PinImageKey.SAVED_COLOR_05, PinImageKey.SELECTED_SAVED_COLOR_05 -> "list_color_05"
            PinImageKey.SAVED_COLOR_06, PinImageKey.SELECTED_SAVED_COLOR_06 -> "list_color_06"
            PinImageKey.SAVED_COLOR_07, PinImageKey.SELECTED_SAVED_COLOR_07 -> "list_color_07"
            PinImageKey.SAVED_COLOR_08, PinImageKey.SELECTED_SAVED_COLOR_08 -> "list_color_08"
            // Any key outside the ten saved colour pairs reaches else and gets a null colour name.
            PinImageKey.SAVED_COLOR_09, PinImageKey.SELECTED_SAVED_COLOR_09 -> "list_color_09"
            else -> null
        }
}
