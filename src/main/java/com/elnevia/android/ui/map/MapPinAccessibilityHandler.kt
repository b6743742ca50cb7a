/*
 * Builds the spoken description for a map pin from its selection state, label and three word
 * address.
 */
package com.elnevia.android.ui.map

import android.content.Context

class MapPinAccessibilityHandler(private var context: Context?) {

    fun getMapPinAccessibilityDescription(
        label: String?,
        threeWordAddress: String?,
        isSelected: Boolean
    ): String {
        // A selected pin always announces the three word address; otherwise a non-empty label
        // wins, and a null or empty label falls back to the address.
        return if (isSelected) {
            "Map pin selected 3 word address $threeWordAddress"
        } else label?.let {
            if (label.isEmpty()) {
                "Map pin saved address $threeWordAddress"
            } else {
                "Map pin saved address $label"
            }
        } ?: "Map pin saved address $threeWordAddress"
    }
}
