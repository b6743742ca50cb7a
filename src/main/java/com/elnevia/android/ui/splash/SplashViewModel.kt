/*
 * Drives the splash screen's startup checks: it fetches the remote app config and an IP-based
 * country lookup through the injected API, copies their results into the preferences manager, and
 * reports outcomes to the screen through two LiveData streams. A parsed config goes through map
 * availability, then default map type, then data validation status, and ends with one posted
 * AppConfigAction and the completion flag set. Both API fields are field-injected, so they must be
 * set before getAppConfig or checkIsoCodeBasedOnIP runs. Deep-link checks go to DeepLinksHandler,
 * and its result is mirrored into preferences.
 */
package com.elnevia.android.ui.splash

import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elnevia.android.utils.S3DownloadUrlParser
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.android.utils.deeplinks.DeepLinksHandler
import com.elnevia.android.utils.network.ApiCallbackInterface
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.model.AppConfigResponse
import com.elnevia.networkmodule.model.IPLookupResponse
import com.elnevia.networkmodule.model.W3wDataValidationStatus
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.sdkwrapper.model.W3wSDKModel

import javax.inject.Inject
import javax.inject.Named

class SplashViewModel @Inject constructor(
    private val deepLinksHandler: DeepLinksHandler,
    private val prefsManager: AppPrefsManager,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val appStartChecker: AppStartChecker
) : ViewModel() {

    @Inject
    @Named("DefaultW3WApiImplementation")
    lateinit var apiInterface: ApiInterface

    @Inject
    lateinit var appConfigParamsProvider: AppConfigParamsProvider

    /**
     * Set to true once a config outcome has been posted, either on failure or after a parsed
     * response; a null success response leaves it false.
     */
    private var isAppConfigComplete = false
    /**
     * Receives true when the first IP check finishes, whether the lookup succeeded or failed.
     */
    private val ipLookupLiveData = SingleLiveEvent<Boolean>()
    /**
     * postValue lets the network callbacks set this from any thread; it holds the last config
     * outcome.
     */
    private val appConfigActionLiveData = MutableLiveData<AppConfigAction>()

    init {
        // A dialect already set means the IP check is not needed again
        if (W3wSDKModel.currentDialect != null) {
            // Once this is set, later lookups still update the IP country flag but no longer post
            // to ipLookupLiveData.
            prefsManager.hasCheckedIpAddress = true
        }
    }

    fun isAppConfigComplete(): Boolean = isAppConfigComplete

    fun getIpLookupLiveData(): LiveData<Boolean> = ipLookupLiveData

    fun getAppConfigActionLiveData(): LiveData<AppConfigAction> =
        appConfigActionLiveData

    fun is3waDeepLink(): Boolean = deepLinksHandler.is3WADeepLink

    fun getAppConfig() {
        // The request carries the app, core and data versions plus the device locale. A failure
        // maps straight to AppConfigAction.None so the splash screen can still continue.
        apiInterface.getAppConfig(
            appConfigParamsProvider.getAppVersion(),
            appConfigParamsProvider.getCoreVersion(),
            appConfigParamsProvider.getW3wDataVersion(),
            appConfigParamsProvider.getDeviceLocale(),
            object : ApiCallbackInterface<AppConfigResponse>() {
                override fun success(response: AppConfigResponse?) {
                    // A null body is ignored: nothing is posted and isAppConfigComplete stays
                    // false.
                    response?.let {
                        parseAppConfigResponse(it)
                    }
                }

                override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                    isAppConfigComplete = true
                    appConfigActionLiveData.postValue(AppConfigAction.None)
                }
            }
        )
    }

    private fun parseAppConfigResponse(response: AppConfigResponse) {
        prefsManager.isCerenceAvailable = response.isCerenceAvailable
        prefsManager.isMapProviderAvailable = response.isMapProviderAvailable()
        prefsManager.setDefaultMapType(response.defaultMap)
        // With a map provider, a stored user choice may be kept; without one the default always
        // replaces it.
        if (prefsManager.isMapProviderAvailable) {
            checkDefaultMapType(response.defaultChangeDate)
        } else {
            prefsManager.mapType = prefsManager.defaultMapType
        }
        handleW3wDataStatus(response)
    }

    private fun handleW3wDataStatus(response: AppConfigResponse) {
        // Only the two update statuses lead to work; any other status maps to None.
        val action = when (response.getW3wDataValidationStatus()) {
            W3wDataValidationStatus.REQUIRES_W3W_DATA_UPDATE -> {
                // The download key is derived from the minimum data location URL and carried in
                // the action for the observer.
                val downloadKey = S3DownloadUrlParser.getDownloadKey(response.minW3wDataLocation)
                AppConfigAction.DownloadW3wData(downloadKey)
            }
            W3wDataValidationStatus.REQUIRES_CORE_UPDATE -> {
                AppConfigAction.CoreUpdate
            }
            else -> {
                AppConfigAction.None
            }
        }
        // The flag is set before posting, so an observer that reads isAppConfigComplete on receipt
        // sees true.
        isAppConfigComplete = true
        appConfigActionLiveData.postValue(action)
    }

    private fun checkDefaultMapType(defaultChangeDate: Long) {
        // The user's choice is reset only when it differs from the default and was stored before
        // the server's change timestamp. For example, a choice stored at 100 against a
        // defaultChangeDate of 200 is reset, while one stored at 300 is kept.
        if (prefsManager.defaultMapType != prefsManager.mapType &&
            prefsManager.changeDateTimeStamp < defaultChangeDate
        ) {
            prefsManager.mapType = prefsManager.defaultMapType
        }
    }

    fun checkIsoCodeBasedOnIP() {
        apiInterface.getIsoCodeBasedOnIP(object : ApiCallbackInterface<IPLookupResponse>() {
            override fun success(response: IPLookupResponse?) {
                response?.let {
                    // This is overwritten on every successful lookup, even when the IP check was
                    // already done.
                    prefsManager.isIndianIpAddress = it.isoCode2 == "IN"
                    if (!prefsManager.hasCheckedIpAddress) {
                        prefsManager.hasCheckedIpAddress = true
                        ipLookupLiveData.postValue(true)
                    }
                }
            }

            // A failure still signals the screen but leaves hasCheckedIpAddress false, so a later
            // call repeats the signal.
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                if (!prefsManager.hasCheckedIpAddress) {
                    ipLookupLiveData.postValue(true)
                }
            }
        })
    }

    fun checkIntentData(data: Uri, src: String) {
        Log.d("RichContentDebug", "SplashViewModel > checkIntentData $data :: $src")
        deepLinksHandler.checkIntentData(data)
        // Stored after the handler parses the URI, so it reflects this intent rather than an
        // earlier one.
        prefsManager.openedFrom3waDeeplink = deepLinksHandler.is3WADeepLink
    }

    fun checkRetentionEvents() {
        appStartChecker.checkRetentionEvents()
    }
}
