package com.elnevia.android.ui.map

import com.elnevia.mapconnector.model.GridCell
import com.elnevia.mapconnector.model.GridScreenCell
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapProjection
import com.elnevia.mapgridoverlay.data.Box

object BoxConverter {

    /**
     * Converts box to grid cell. To gridcell you can opt to run some transformations like
     * filtering invalid locations, AABB or convex hull.
     * @param[box] must be a middle box
     */
    fun convertMiddleBoxToGridCell(box: Box): GridCell {
        // For a middle box, sw is the top-left corner and ne holds the extent. Latitude is
        // subtracted and longitude added, each scaled by 0.0 or 1.0 per corner. Example: sw (10,
        // 20) and ne (2, 3) give corners (10, 20), (10, 23), (8, 23) and (8, 20).
        val topLeft = LatLngLocation(box.sw.latitude - box.ne.latitude * 0.0, box.sw.longitude + box.ne.longitude * 0.0)
        val topRight = LatLngLocation(box.sw.latitude - box.ne.latitude * 0.0, box.sw.longitude + box.ne.longitude * 1.0)
        val bottomRight = LatLngLocation(box.sw.latitude - box.ne.latitude * 1.0, box.sw.longitude + box.ne.longitude * 1.0)
        val bottomLeft = LatLngLocation(box.sw.latitude - box.ne.latitude * 1.0, box.sw.longitude + box.ne.longitude * 0.0)
        return GridCell(topLeft, topRight, bottomRight, bottomLeft)
    }

    /**
     * Converts box to grid cell.
     * @param[box] must be a middle box
     * @param[projection] projection to be used to project coordinates.
     * @return GridScreenCell already projected with [projection]
     */
    fun convertMiddleBoxToGridScreenCell(box: Box, projection: MapProjection): GridScreenCell {
        return convertMiddleBoxToGridCell(box).toGridScreenCell(projection)
    }

    /**
     * Converts box to grid cell. To gridcell you can opt to run some transformations like
     * filtering invalid locations, AABB or convex hull.
     * @param[box] may or may not be a middle box
     */
    fun convertBoxToGridCell(box: Box): GridCell {
        // Here ne and sw are real corners: ne supplies the top latitude and right longitude, sw
        // the bottom latitude and left longitude.
        return GridCell(
                v1 = LatLngLocation(box.ne.latitude, box.sw.longitude),
                v2 = LatLngLocation(box.ne.latitude, box.ne.longitude),
                v3 = LatLngLocation(box.sw.latitude, box.ne.longitude),
                v4 = LatLngLocation(box.sw.latitude, box.sw.longitude)
        )
    }

    /**
     * Converts box to grid cell.
     * @param[box] may or may not be a middle box
     * @param[projection] projection to be used to project coordinates.
     * @return GridScreenCell already projected with [projection]
     */
    fun convertBoxToGridScreenCell(box: Box, projection: MapProjection): GridScreenCell {
        return convertBoxToGridCell(box).toGridScreenCell(projection)
    }
}
