/*
 * Predicates over a LocationStatus. The two Enabled variants also require device location to be
 * switched on, while the others test only the permission level.
 */
@file:JvmName("LocationStatusKt")

package com.elnevia.android.systemconfig.data

fun LocationStatus.isPreciseLocationEnabled() =
    isLocationEnabled && locationPermission == LocationPermission.PRECISE

/**
 * A PRECISE permission gives false here, because only APPROXIMATE matches.
 */
fun LocationStatus.isApproximateLocationEnabled() =
    isLocationEnabled && isApproximateLocation()

fun LocationStatus.isApproximateLocation() =
    locationPermission == LocationPermission.APPROXIMATE

fun LocationStatus.isPreciseLocation() =
    locationPermission == LocationPermission.PRECISE

fun LocationStatus.isLocationPermissionDenied() =
    locationPermission == LocationPermission.DENIED

fun LocationStatus.isLocationEnabled() =
    isLocationEnabled
