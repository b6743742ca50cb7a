package com.elnevia.mapbox

/**
 * The base margins of the Mapbox logo or attribution that MapBoxMapFragmentWrapper.setPadding
 * adds its offsets to.
 */
data class Padding(val left: Int, val top: Int, val right: Int, val bottom: Int)
