/*
 * Converts between the connector's LatLngLocation model and Mapbox geometry types, and toggles a
 * line layer's visibility; all functions are stateless companion members.
 */
package com.elnevia.mapbox

import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngQuad
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.model.LatLngLocationBounds

internal class MapBoxLocationAdapter {
    companion object {
        fun convert(location: LatLng): LatLngLocation {
            return LatLngLocation(location.latitude, location.longitude)
        }

        fun convert(location: LatLngLocation): LatLng {
            return LatLng(location.latitude, location.longitude)
        }

        /**
         * Maps true to the style value "visible" and false to "none".
         */
        fun updateVisibility(visibility: Boolean, fillLayer: LineLayer) {
            fillLayer.setProperties(PropertyFactory.visibility(if (visibility) "visible" else "none"))
        }

        /**
         * GeoJSON points take longitude first, so each pair is swapped here; input order is kept,
         * and an empty list gives an empty list.
         */
        fun convertToPoints(locationList: List<LatLngLocation>) : List<Point> {

            val pointList = mutableListOf<Point>()
            for(point in locationList) {
                pointList.add(Point.fromLngLat(point.longitude, point.latitude))
            }
            return pointList
        }

        /**
         * Corners run clockwise from top-left, taking latitude from ne for the top edge and from
         * sw for the bottom. Example: ne (10, 20) and sw (0, 5) give (10, 5), (10, 20), (0, 20),
         * (0, 5).
         */
        fun convertToLatLngQuad(latLngLocationBounds: LatLngLocationBounds): LatLngQuad {
            return LatLngQuad(
                //Top Left
                LatLng(
                    convert(latLngLocationBounds.ne).latitude,
                    convert(latLngLocationBounds.sw).longitude
                ),
                //Top right
                LatLng(
                    convert(latLngLocationBounds.ne).latitude,
                    convert(latLngLocationBounds.ne).longitude
                ),
                //Bottom right
                LatLng(
                    convert(latLngLocationBounds.sw).latitude,
                    convert(latLngLocationBounds.ne).longitude

                ),
                //Bottom left
                LatLng(
                    convert(latLngLocationBounds.sw).latitude,
                    convert(latLngLocationBounds.sw).longitude
                )
            )
        }

        fun convertToLatLngLocation(lat: Double, lon: Double): LatLngLocation {
            return LatLngLocation(
                lat,
                lon
            )
        }
    }
}
