package com.elnevia.android.utils

import com.elnevia.core.types.geometry.W3WCoordinates

interface LabelTransformer {
    /**
     * Maps coordinates to a location type code.
     */
    fun getLocationType(location: W3WCoordinates): Int
}
