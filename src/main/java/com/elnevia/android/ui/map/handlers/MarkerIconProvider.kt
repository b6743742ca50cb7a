/*
 * Turns a location's list membership into a pin image key for map markers. A caller pushes the
 * list-id-to-color-name map in through onMarkersColorMapChanged, and every later lookup reads that
 * stored map, so keys follow whichever map was set last. Before any map is set, every lookup finds
 * no color and falls back to SAVED_COLOR_00.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.pinhandler.PinImageKey
import com.elnevia.pinhandler.PinImageKey.*
import com.elnevia.realmmodule.model.LocationListsUtils

class MarkerIconProvider {

    /**
     * Replaced as a whole on each change, never merged, so an id missing from the newest map
     * resolves to a null color.
     */
    private var listColorMap: Map<Long, String> = emptyMap()

    fun onMarkersColorMapChanged(newListColorMap: Map<Long, String>) {
        listColorMap = newListColorMap
    }

    fun getPinImageKeyForListIds(
        listIds: List<Long>,
        isSelectedLocation: Boolean
    ): PinImageKey {
        // Two or more lists use the favourites color, and exactly one uses that list's mapped
        // color. For example, ids [7] with 7 mapped to "list_color_03" and selection true give
        // SELECTED_SAVED_COLOR_03. An empty list passes null and yields SAVED_COLOR_00 whatever
        // isSelectedLocation is.
        return when {
            listIds.size > 1 -> getPinImageKeyByColor(
                LocationListsUtils.favouritesColor,
                isSelectedLocation
            )
            listIds.size == 1 -> getPinImageKeyByColor(
                listColorMap[listIds.first()],
                isSelectedLocation
            )
            else -> getPinImageKeyByColor(null)
        }
    }

    /**
     * Always asks for the selected variant, yet an id absent from the map still ends at the
     * unselected SAVED_COLOR_00.
     */
    fun getSelectedMarkerPinImageKey(listId: Long): PinImageKey {
        return getPinImageKeyByColor(
            listColorMap[listId],
            true
        )
    }

    /**
     * Each known color name has a plain and a selected key. Any other name, null included, returns
     * SAVED_COLOR_00 and ignores isSelectedLocation.
     */
    fun getPinImageKeyByColor(color: String?, isSelectedLocation: Boolean = false): PinImageKey =
        when (color) {
            "list_color_01" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_01 else SAVED_COLOR_01
            "list_color_02" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_02 else SAVED_COLOR_02
            "list_color_03" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_03 else SAVED_COLOR_03
            "list_color_04" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_04 else SAVED_COLOR_04
            "list_color_05" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_05 else SAVED_COLOR_05
            "list_color_06" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_06 else SAVED_COLOR_06
            "list_color_07" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_07 else SAVED_COLOR_07
            "list_color_08" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_08 else SAVED_COLOR_08
            "list_color_09" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_09 else SAVED_COLOR_09
            "list_color_00" -> if (isSelectedLocation) SELECTED_SAVED_COLOR_00 else SAVED_COLOR_00
            else -> SAVED_COLOR_00
        }
}
