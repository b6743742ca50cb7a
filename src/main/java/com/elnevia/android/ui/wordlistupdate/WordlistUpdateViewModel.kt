/*
 * Turns the device location and a chosen language into a three word address for the screen, and
 * also publishes location accuracy and banner state as one-shot LiveData events. Location and
 * language updates both lead to refreshLocationInfo, which acts only once both values are known.
 * That method starts a conversion job that cancels any earlier job still running, then posts a
 * fresh banner. The API call blocks on the IO dispatcher, and a failure posts nothing.
 */
package com.elnevia.android.ui.wordlistupdate

import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.model.CoordinatesResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordlistUpdateViewModel @Inject constructor(
    defaultsProvider: DefaultsProvider,
    prefsManager: AppPrefsManager,
    private val systemConfigurationProvider: SystemConfigurationProvider,
    private val clipboardUtils: ClipboardUtils,
    networkStatusTracker: NetworkStatusTracker
) : BaseViewModel(networkStatusTracker) {

    @Inject
    @Named("PublicW3WApiEndpoint")
    lateinit var apiInterface: ApiInterface

    /**
     * Holds the running conversion so that a newer request can cancel it first.
     */
    private var w3wConversionJob: Job? = null
    private var currentLocation: Location? = null
    private var selectedLanguage: String? = null
    private val _threeWordAddressLiveData = SingleLiveEvent<String>()
    private val _accuracyLiveData = SingleLiveEvent<String>()
    private val _topBannerLiveData = SingleLiveEvent<TopBannerUiModel>()
    private val _openAppDetailsLiveData = SingleLiveEvent<Boolean>()
    private val _openLocationSettingsLiveData = SingleLiveEvent<Boolean>()
    private val _copyToClipboardLiveData = SingleLiveEvent<Boolean>()

    val threeWordAddressLiveData: LiveData<String> get() = _threeWordAddressLiveData
    val accuracyLiveData: LiveData<String> get() = _accuracyLiveData
    val topBannerLiveData: LiveData<TopBannerUiModel> get() = _topBannerLiveData
    val openApplicationDetailsLiveData: LiveData<Boolean> get() = _openAppDetailsLiveData
    val openLocationSettingsLiveData: LiveData<Boolean> get() = _openLocationSettingsLiveData
    val copyToClipboardLivedata: LiveData<Boolean> get() = _copyToClipboardLiveData

    /**
     * The coordinates go out as one "lat,lng" string, for example "51.5,-0.12". blockingFirst
     * waits for the first emission on an IO thread, and any exception is logged and returned as
     * null.
     */
    private suspend fun getW3w(lat: Double, lng: Double, language: String): CoordinatesResponse? {
        try {
            return withContext(Dispatchers.IO) {
                apiInterface.convertToW3w(
                    "$lat,$lng",
                    language
                ).blockingFirst()
            }
        } catch (exception: Exception) {
            Log.e("WordlistUpdate", "Unable to get w3w from coordinates: ${exception.message}", exception)
            return null
        }
    }

    private fun convertToW3w(latitude: Double, longitude: Double, language: String) {
        w3wConversionJob?.cancel()
        // Runs in viewModelScope, so the job ends with the ViewModel; a null response leaves the
        // last posted address in place.
        w3wConversionJob = viewModelScope.launch {
            val response = getW3w(
                latitude,
                longitude,
                language
            )

            response?.let {
                _threeWordAddressLiveData.postValue(it.threeWordAddress)
            }
        }
    }

    /**
     * Conversion reruns only when latitude or longitude differs from the stored location; a null
     * location also counts as a change and clears the stored one. The same coordinates with new
     * accuracy skip the conversion, but accuracy is still refreshed.
     */
    fun updateCurrentLocation(location: Location?) {
        currentLocation?.let {
            // check if the location is updated or not
            if (it.latitude != location?.latitude) {
                currentLocation = location
                refreshLocationInfo()
            } else if (it.longitude != location?.longitude) {
                currentLocation = location
                refreshLocationInfo()
            }
        } ?: run {
            currentLocation = location
            refreshLocationInfo()
        }

        // refresh Accuracy
        currentLocation?.accuracy?.let {
            refreshAccuracy(it)
        }
    }

    /**
     * Re-requests on every call, even when the language is unchanged.
     */
    fun updateSelectedLanguage(lang: String) {
        selectedLanguage = lang
        refreshLocationInfo()
    }

    fun copyAddress(threeWordAddress: String?) {
        threeWordAddress?.let {
            clipboardUtils.copySearchToClipboard(it)
            // True tells the observer that a copy happened; a null address posts false instead.
            _copyToClipboardLiveData.postValue(true)
        } ?: run {
            _copyToClipboardLiveData.postValue(false)
        }
    }

    private fun refreshAccuracy(accuracy: Float) {
        // roundToInt rounds halves up, so 12.5 is posted as "13".
        val accuracyRounded = accuracy.roundToInt()
        _accuracyLiveData.postValue(accuracyRounded.toString())
    }

    /**
     * Does nothing until both a language and a location exist; the banner is only posted together
     * with a conversion here.
     */
    private fun refreshLocationInfo() {
        // Get When available w3w object
        selectedLanguage?.let { language ->
            currentLocation?.let { location ->
                convertToW3w(
                    location.latitude,
                    location.longitude,
                    language
                )
                // update UI
                _topBannerLiveData.postValue(getTopBannerUiModel())
            }
        }
    }

    /**
     * Posts the banner first so that it changes even when the refresh is skipped.
     */
    fun onConnectivityChanged() {
        _topBannerLiveData.postValue(getTopBannerUiModel())
        refreshLocationInfo()
    }

    fun onLocationAvailabilityChanged() {
        _topBannerLiveData.postValue(getTopBannerUiModel())
    }

    fun onLocationBannerClick() {
        // Missing permission takes priority over disabled settings; when both are fine, nothing is
        // posted.
        if (!systemConfigurationProvider.hasLocationPermission) {
            _openAppDetailsLiveData.postValue(true)
        } else if (!systemConfigurationProvider.isLocationSettingsEnable()) {
            _openLocationSettingsLiveData.postValue(true)
        }
    }

    /**
     * The first flag is set when the network is unavailable, and the second when location settings
     * are off or permission is missing.
     */
    private fun getTopBannerUiModel(): TopBannerUiModel = TopBannerUiModel(
        !systemConfigurationProvider.isNetworkAvailable(),
        !systemConfigurationProvider.isLocationSettingsEnable() || !systemConfigurationProvider.hasLocationPermission
    )
}
