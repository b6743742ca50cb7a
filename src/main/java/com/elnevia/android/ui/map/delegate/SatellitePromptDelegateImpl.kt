/*
 * Decides after a search whether to suggest switching to the satellite map, and passes prompt show
 * and hide requests to observers through LiveData. The prompt is shown only when all four checks
 * in handleSwitchToSatellitePrompt pass; only then is an analytics event logged and true posted.
 * Hide requests are forwarded unchanged, and a prompt click only logs analytics.
 */
package com.elnevia.android.ui.map.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elnevia.android.ui.main.data.SearchBarResultData
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.core.data.util.chinashift.ChinaCoordinateUtil
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.utils.livedata.SingleEvent
import com.fenrera.resources.utils.livedata.postValue
import javax.inject.Inject

class SatellitePromptDelegateImpl @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val analyticsHandler: MapAnalyticsHandler,
    private val mapDelegate: MapDelegate
) : SatellitePromptDelegate {

    private val _showSwitchToSatellitePromptLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _hidePromptViewsLiveData = SingleLiveEvent<PromptHideModel>()

    /**
     * Each read of this getter builds a new mapped LiveData, so observers should subscribe to the
     * instance they received.
     */
    override val showSwitchToSatellitePromptLiveData: LiveData<SingleEvent<Boolean>>
        get() = _showSwitchToSatellitePromptLiveData.map { it!! }

    override val hidePromptViewsLiveData: LiveData<PromptHideModel>
        get() = _hidePromptViewsLiveData.map { it!! }

    override fun handleSwitchToSatellitePrompt(searchBarResultData: SearchBarResultData) {
        val isInChina = ChinaCoordinateUtil.isInChina(
            searchBarResultData.latitude, searchBarResultData.longitude
        )
        val isNormalTypeMap =
            mapDelegate.mapState.value.mapType == W3WMapType.NORMAL
        // Example: a search term "x" on a NORMAL map, with the preference on and isInChina false,
        // shows the prompt; an empty term or any other map type posts nothing and logs nothing.
        val promptMessageDisplay =
            (searchBarResultData.searchTerm.isNotEmpty()
                    && isNormalTypeMap
                    && prefsManager.isSwitchToSatelliteEnabled
                    && !isInChina)
        if (promptMessageDisplay) {
            analyticsHandler.logShowPromptSatelliteEvent(
                searchBarResultData.searchTerm, searchBarResultData.threeWordAddress
            )
            // The value is posted rather than set, so it reaches observers on the main thread
            // later, not during this call.
            _showSwitchToSatellitePromptLiveData.postValue(true)
        }
    }

    override fun onSwitchToSatellitePromptClick() {
        analyticsHandler.logPressPromptSatelliteEvent()
    }

    override fun hidePromptViews(hideModel: PromptHideModel) {
        _hidePromptViewsLiveData.postValue(hideModel)
    }
}
