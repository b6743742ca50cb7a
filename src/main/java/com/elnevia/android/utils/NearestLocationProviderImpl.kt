/*
 * Looks up the nearest place through the SDK in the current map language. If the place has a name,
 * it publishes that name with the onboarding flag on the LiveData returned by
 * getDefaultNearestLocationLiveData.
 */
package com.elnevia.android.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnevia.android.ui.main.uimodels.DefaultNearestLocationUiModel
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng

class NearestLocationProviderImpl(private val sdkInterface: SdkInterface) :
    NearestLocationProvider {

    private val defaultNearestLocationLiveData =
        MutableLiveData<DefaultNearestLocationUiModel>()

    override fun getDefaultNearestLocationLiveData(): LiveData<DefaultNearestLocationUiModel> =
        defaultNearestLocationLiveData

    override fun getNearestLocation(
        currentLat: Double,
        currentLng: Double,
        isOnboardingSkipped: Boolean
    ) {
        val location =
            sdkInterface.getNearestPlace(LatLng(currentLat, currentLng), sdkInterface.getMapLanguage())
        // A place without a name posts nothing, so observers keep the previous value. Because
        // postValue is used, this can be called from a background thread.
        location.name?.let {
            defaultNearestLocationLiveData.postValue(
                DefaultNearestLocationUiModel(it, isOnboardingSkipped)
            )
        }
    }
}
