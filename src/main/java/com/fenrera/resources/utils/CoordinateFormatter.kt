/*
 * Formats a coordinate pair as text with patterns from string resources, in decimal degrees,
 * degrees-minutes-seconds or degrees with decimal minutes. Locale.ENGLISH keeps a dot as the
 * decimal separator. Both split helpers keep the sign on their parts, so the formatters print
 * absolute values and take the hemisphere letters from getCardinalPoints instead.
 */
package com.fenrera.resources.utils

import android.content.Context
import com.fenrera.resources.R
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class CoordinateFormatter(private val context: Context) {

	fun getDecimalDegreesFormat(firstCoordinate: Double, secondCoordinate: Double): String {
		return String
				.format(Locale.ENGLISH, context.getString(R.string.pattern_wgs), firstCoordinate, secondCoordinate)
	}

	fun getDegreeMinuteSecondFormat(firstCoordinate: Double, secondCoordinate: Double, isReversedLatLng: Boolean = false): String {
		val (degreeLat, minuteLat, secondLat) = toDegreeMinSec(firstCoordinate)
		val (degreeLng, minuteLng, secondLng) = toDegreeMinSec(secondCoordinate)
		val (latOrientation, lngOrientation) = getCardinalPoints(firstCoordinate, secondCoordinate, isReversedLatLng)

		return String.format(Locale.ENGLISH,
				context.getString(R.string.pattern_deg_min_sec),
				abs(degreeLat), abs(minuteLat), abs(secondLat), latOrientation,
				abs(degreeLng), abs(minuteLng), abs(secondLng), lngOrientation)
	}

	fun getDegreeDecimalMinuteFormat(firstCoordinate: Double, secondCoordinate: Double, isReversedLatLng: Boolean = false): String {
		val (degreeLat, minuteLat) = toDegreeDecimalMinute(firstCoordinate)
		val (degreeLng, minuteLng) = toDegreeDecimalMinute(secondCoordinate)

		val (latOrientation, lngOrientation) = getCardinalPoints(firstCoordinate, secondCoordinate, isReversedLatLng)

		return String.format(Locale.ENGLISH,
				context.getString(R.string.pattern_deg_dec_min),
				abs(degreeLat), abs(minuteLat), latOrientation,
				abs(degreeLng), abs(minuteLng), lngOrientation)
	}

	/**
	 * Labels the two coordinates in argument order. For example, reversed with first 10
	 * (longitude) and second -5 (latitude) gives E to S. A value of exactly 0 gets S or W because
	 * the checks are strict.
	 */
	private fun getCardinalPoints(firstCoordinate: Double, secondCoordinate: Double , isReversedLatLng: Boolean): Pair<String, String> {
		val lat = if (isReversedLatLng) secondCoordinate else firstCoordinate
		val lng = if (isReversedLatLng) firstCoordinate else secondCoordinate
		val latOrientation = if (lat > 0) CARDINAL_POINT_NORTH else CARDINAL_POINT_SOUTH
		val lngOrientation = if (lng > 0) CARDINAL_POINT_EAST else CARDINAL_POINT_WEST
		return if (isReversedLatLng) {
			lngOrientation to latOrientation
		} else {
			latOrientation to lngOrientation
		}
	}

	private fun toDegreeDecimalMinute(value: Double): Pair<Int, Double> {
		val degrees = value.toInt()
		// Rounds the minutes to five decimals, so 12.34567 gives 12 and 20.7402 (0.34567 × 60 =
		// 20.7402). For a value between -1 and 0 the degrees are 0 and the sign survives only in
		// the cardinal letter.
		val minutes = abs(((value - degrees) * 100000 * 60).roundToInt() / 100000.0)

		return degrees to minutes
	}

	private fun toDegreeMinSec(value: Double): Triple<Int, Int, Double> {
		val degrees = value.toInt()
		val minutes = ((value - degrees) * 60).toInt()
		// Seconds are what remains after the whole degrees and minutes are removed: -33.5 gives
		// -33, -30 and 0. The caller drops the signs with abs.
		val seconds = (value - degrees - minutes / 60.0) * 60 * 60

		return Triple(degrees, minutes, seconds)
	}
}

const val CARDINAL_POINT_NORTH = "N"
const val CARDINAL_POINT_SOUTH = "S"
const val CARDINAL_POINT_EAST = "E"
const val CARDINAL_POINT_WEST = "W"
