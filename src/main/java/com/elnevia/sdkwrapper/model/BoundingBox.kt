/*
 * Data class holding two LatLng corners, sw and ne, with value-based equality and copy.
 */
package com.elnevia.sdkwrapper.model

data class BoundingBox(val sw: LatLng, val ne: LatLng)
