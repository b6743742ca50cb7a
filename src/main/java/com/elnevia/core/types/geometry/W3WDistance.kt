package com.elnevia.core.types.geometry

import kotlinx.serialization.Serializable

/**
 * Returns the total distance of this [W3WDistance] in meters.
 */
fun W3WDistance.m() = distance * 1000.0

/**
 * Returns the total distance of this [W3WDistance] in kilometers.
 */
fun W3WDistance.km() = distance

/**
 * A class representing a distance measurement in kilometers.
 * This class provides a convenient way to handle and convert distance measurements.
 *
 * @property distance The distance value in kilometers.
 */
@Serializable
data class W3WDistance(val distance: Double)
