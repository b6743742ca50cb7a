/*
 * Holds an accuracy value with flags for poor accuracy and approximate location.
 */
package com.elnevia.android.ui.main.uimodels

data class GpsAccuracyModel(
    val accuracy: Double,
    val isPoorAccuracy: Boolean,
    val isApproximateLocation: Boolean
)
