/*
 * Classifies each GPS accuracy reading against minimum and maximum thresholds from app preferences
 * and publishes the result to views through LiveData. handleGpsAccuracy builds a model, logs it to
 * analytics, posts it as a badge and keeps it as the latest model. showAccuracyBanner later
 * re-posts that stored model to the text stream, so it shows nothing until a reading at or above
 * the minimum has arrived. The other methods post fixed true, false or null values to their own
 * streams.
 */
package com.elnevia.android.ui.main.banners

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.elnevia.android.ui.main.uimodels.GpsAccuracyModel
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.preferences.AppPrefsManager

import javax.inject.Inject

import kotlin.math.roundToInt

class GpsAccuracyDelegateImpl @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val analyticsHandler: MapAnalyticsHandler
) : GpsAccuracyDelegate {
    /**
     * Latest accepted reading; reset to null when a reading falls below the minimum, which turns
     * showAccuracyBanner into a no-op.
     */
    private var gpsAccuracyModel: GpsAccuracyModel? = null
    private val _gpsAccuracyBadgeDismissLiveData = SingleLiveEvent<Boolean?>()
    private val _gpsAccuracyTextViewLiveData = SingleLiveEvent<GpsAccuracyModel?>()
    private val _gpsAccuracyBadgeLiveData = SingleLiveEvent<GpsAccuracyModel?>()
    private val _locationBannerVisibilityLiveData = SingleLiveEvent<Boolean?>()

    /**
     * Each read builds a new mapped LiveData, so observers should hold on to one instance. The
     * non-null assertion holds only because nothing posts null to this source.
     */
    override val gpsAccuracyBadgeDismissLiveData: LiveData<Boolean>
        get() = _gpsAccuracyBadgeDismissLiveData.map { it!! }

    // Null is passed through so observers can hide the banner
    override val gpsAccuracyTextViewLiveData: LiveData<GpsAccuracyModel?>
        get() = _gpsAccuracyTextViewLiveData.map { it }

    override val gpsAccuracyBadgeLiveData: LiveData<GpsAccuracyModel>
        get() = _gpsAccuracyBadgeLiveData.map { it!! }

    override val locationBannerVisibilityLiveData: LiveData<Boolean>
        get() = _locationBannerVisibilityLiveData.map { it!! }

    override fun handleGpsAccuracy(accuracy: Float, isApproximateLocation: Boolean) {
        // Readings below the minimum clear the stored model and post no badge, so the previous
        // badge stays as it was.
        if (accuracy < prefsManager.minGPSAccuracy) {
            gpsAccuracyModel = null
            return
        }

        // Example with min 10 and max 50: 30 gives a normal model, 80 gives a poor-accuracy model,
        // and 5 never reaches this point.
        val model =
            if (accuracy <= prefsManager.maxGPSAccuracy && prefsManager.minGPSAccuracy <= accuracy) {
                GpsAccuracyModel(accuracy.toDouble(), false, isApproximateLocation = isApproximateLocation)
            } else {
                GpsAccuracyModel(accuracy.toDouble(), true, isApproximateLocation = isApproximateLocation)
            }

        logGPSAccuracyBannerEvent(model.accuracy.roundToInt(), model.isPoorAccuracy)
        _gpsAccuracyBadgeLiveData.postValue(model)
        gpsAccuracyModel = model
    }

    override fun showAccuracyBanner() {
        gpsAccuracyModel?.let {
            _gpsAccuracyTextViewLiveData.postValue(it)
        }
    }

    override fun hideAccuracyBanner() {
        _gpsAccuracyTextViewLiveData.postValue(null)
    }

    override fun hideWarningSign() {
        _gpsAccuracyBadgeDismissLiveData.postValue(true)
    }

    override fun showLocationBanner() {
        _locationBannerVisibilityLiveData.postValue(true)
    }

    override fun hideLocationBanner() {
        _locationBannerVisibilityLiveData.postValue(false)
    }

    private fun logGPSAccuracyBannerEvent(accuracy: Int, hasPoorAccuracy: Boolean) {
        analyticsHandler.logGPSAccuracyBannerEvent(accuracy, hasPoorAccuracy)
    }
}
