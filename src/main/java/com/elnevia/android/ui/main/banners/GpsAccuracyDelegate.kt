/*
 * Contract for turning GPS accuracy readings into banner state: callers push readings and show or
 * hide commands, while views observe four LiveData streams for text, badge, badge dismissal and
 * location-banner visibility.
 */
package com.elnevia.android.ui.main.banners

import androidx.lifecycle.LiveData

import com.elnevia.android.ui.main.uimodels.GpsAccuracyModel

interface GpsAccuracyDelegate {
    fun handleGpsAccuracy(accuracy: Float, isApproximateLocation: Boolean)

    fun showAccuracyBanner()

    fun hideAccuracyBanner()

    fun hideWarningSign()

    fun showLocationBanner()

    fun hideLocationBanner()

    val gpsAccuracyTextViewLiveData: LiveData<GpsAccuracyModel?>

    val gpsAccuracyBadgeLiveData: LiveData<GpsAccuracyModel>
    val gpsAccuracyBadgeDismissLiveData: LiveData<Boolean>
    val locationBannerVisibilityLiveData: LiveData<Boolean>
}
