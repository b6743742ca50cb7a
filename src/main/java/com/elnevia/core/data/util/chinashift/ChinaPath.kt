package com.elnevia.core.data.util.chinashift

import android.content.Context
import com.elnevia.core.types.geometry.W3WCoordinates

object ChinaPath {

    /**
     * The parser fills these lists in place on a background thread after init(), holding the lock
     * of chinaPolyline while it does. They are empty until then.
     */
    private val chinaPolyline: MutableList<W3WCoordinates> = mutableListOf()
    private val excludedAreas: MutableList<ArrayList<W3WCoordinates>> = mutableListOf()

    private val jsonParser = ChinaPathJsonParser()

    fun init(
        context: Context,
    ) {
        jsonParser.parseJsonFile(context, chinaPolyline, excludedAreas)
    }

    fun getChinaPoints(): List<W3WCoordinates> {
        // Only the state before init() throws. Once parsing has started, a copy is returned, taken
        // under the parser's lock, so it is never read while the parser is still filling the list.
        if (jsonParser.isPending()) {
            throw RuntimeException("You must call init() method in order to initialize chinaPolyline list")
        }
        return synchronized(chinaPolyline) { chinaPolyline.toList() }
    }

    fun getExcludedAreasPoints(): List<ArrayList<W3WCoordinates>> {
        if (jsonParser.isPending()) {
            throw RuntimeException("You must call init() method in order to initialize chinaPolyline list")
        }
        return synchronized(chinaPolyline) { excludedAreas.toList() }
    }
}
