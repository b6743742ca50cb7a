/*
 * Returns the accessibility description for the map type: the regular string when isMapNormal is
 * true, otherwise the satellite one.
 */
package com.elnevia.android.ui.map

import android.content.Context
import com.elnevia.android.R

class MapAccessibilityHandler(private var context: Context) {
    fun getMapTypeContentDescription(isMapNormal: Boolean): String {
        return if (isMapNormal) {
            context.getString(R.string.acc_map_type_regular)
        } else {
            context.getString(R.string.acc_map_type_sattelite)
        }
    }
}
