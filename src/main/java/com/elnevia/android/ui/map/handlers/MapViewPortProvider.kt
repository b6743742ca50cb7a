/*
 * Supplies the map's current viewport to code that needs it.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.android.ui.map.data.MapViewPort

interface MapViewPortProvider {
    fun getMapViewPort(): MapViewPort
}
