package com.elnevia.mapbox

import com.mapbox.mapboxsdk.geometry.LatLng

private const val KEY_ICON_OFFSET = "KEY_ICON_OFFSET"
private const val KEY_SORT_KEY = "KEY_SORT_KEY"
private const val KEY_IMAGE_ID = "KEY_IMAGE_ID"
/**
 * The point where latitude and longitude are both zero.
 */
internal val CENTER = LatLng(0.0, 0.0)
