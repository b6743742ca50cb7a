/*
 * Contract for looking up the place nearest a coordinate and exposing the result as LiveData for
 * observers.
 */
package com.elnevia.android.utils

import androidx.lifecycle.LiveData
import com.elnevia.android.ui.main.uimodels.DefaultNearestLocationUiModel

interface NearestLocationProvider {
    fun getNearestLocation(currentLat: Double, currentLng: Double, isOnboardingSkipped: Boolean)
    fun getDefaultNearestLocationLiveData(): LiveData<DefaultNearestLocationUiModel>
}
