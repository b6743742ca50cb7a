/*
 * Holds China's border polygon and its excluded areas in lists that init hands to the background
 * parser. Both properties return copies taken under the lock on chinaPolyline, and reading either
 * one before init throws.
 */
package com.elnevia.mapconnector.chinashift

import android.content.Context
import com.google.android.gms.maps.model.LatLng

internal object ChinaPath {
    private val chinaPolyline: MutableList<LatLng> = ArrayList()
    private val excludedAreas: MutableList<ArrayList<LatLng>> = ArrayList()
    private val jsonParser = ChinaPathJsonParser()

    /**
     * Each call starts another parse that appends to the same lists, which duplicates their
     * points.
     */
    fun init(context: Context) {
        jsonParser.parseJsonFile(context, chinaPolyline, excludedAreas)
    }

    val chinaPoints: List<LatLng>
        get() {
            // isPending turns false when parsing starts, not when it finishes, so a copy is returned,
            // taken under the parser's lock on chinaPolyline.
            if (jsonParser.isPending) {
                throw RuntimeException("You must call init() method in order to initialize chinaPolyline list")
            }
            return synchronized(chinaPolyline) { chinaPolyline.toList() }
        }
    val excludedAreasPoints: List<ArrayList<LatLng>>
        get() {
            if (jsonParser.isPending) {
                throw RuntimeException("You must call init() method in order to initialize chinaPolyline list")
            }
            // The lock is chinaPolyline's, which the parser also holds while filling both lists;
            // the copy is shallow, so the inner area lists are shared.
            return synchronized(chinaPolyline) { excludedAreas.toList() }
        }
}
