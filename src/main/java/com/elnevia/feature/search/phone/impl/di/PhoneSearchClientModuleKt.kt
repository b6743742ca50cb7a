/*
 * Radius in metres of the Google Places bias circle: 50 km.
 */
package com.elnevia.feature.search.phone.impl.di

internal const val LOCATION_BIAS_RADIUS_METERS = 50_000.0
