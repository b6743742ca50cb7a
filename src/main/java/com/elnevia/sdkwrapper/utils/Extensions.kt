/*
 * Extension helpers that convert a wrapper LatLng to an SDK Coordinates and test one dialect
 * shape.
 */
package com.elnevia.sdkwrapper.utils

import com.elnevia.javasdk.Coordinates
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.W3wSDKDialect

fun LatLng.toCoordinates() = Coordinates(lat, lng)

/**
 * This is true only for a dialect with id "mn" and no locale or alternativeId; setting either of
 * those makes it false.
 */
fun W3wSDKDialect.isOldMongolianCyrillic(): Boolean =
    this.id == "mn" && this.locale == null && this.alternativeId == null
