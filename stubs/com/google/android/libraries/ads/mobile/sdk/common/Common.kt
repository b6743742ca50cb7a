// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk),
// which the registry does not serve: requests, load/preload callbacks, errors and response info.
// No network: ads are served locally by StandInAdServer once MobileAds is initialized.
package com.google.android.libraries.ads.mobile.sdk.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import java.util.UUID

@Suppress("UNCHECKED_CAST")
abstract class BaseRequestBuilder<T : BaseRequestBuilder<T>>(val adUnitId: String) {
    protected val targeting = linkedMapOf<String, String>()
    fun putCustomTargeting(key: String, value: String): T { targeting[key] = value; return this as T }
}

open class AdRequest(val adUnitId: String, val customTargeting: Map<String, String>) {
    class Builder(adUnitId: String) : BaseRequestBuilder<Builder>(adUnitId) {
        fun build() = AdRequest(adUnitId, targeting.toMap())
    }
}

/**
 * The test device ids are only stored, and no code in this stub reads them, while the real SDK
 * serves test ads to the listed devices.
 */
class RequestConfiguration(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { this.ids = ids }
        fun build() = RequestConfiguration(ids)
    }
}

class ResponseInfo(val responseId: String, val adapterClassName: String?, val responseExtras: Bundle)

open class AdError(val message: String)

class LoadAdError(val code: ErrorCode, message: String) : AdError(message) {
    enum class ErrorCode { INTERNAL_ERROR, INVALID_REQUEST, NETWORK_ERROR, NO_FILL, TIMEOUT, CANCELLED, NOT_FOUND, APP_ID_MISSING }
}

class FullScreenContentError(val code: ErrorCode, message: String) : AdError(message) {
    enum class ErrorCode { INTERNAL_ERROR, AD_REUSED, NOT_READY }
}

class AdInspectorError(val code: Int, message: String) : AdError(message)

interface AdLoadCallback<T> {
    fun onAdLoaded(ad: T) {}
    fun onAdFailedToLoad(adError: LoadAdError) {}
}

class PreloadConfiguration(val request: AdRequest, val bufferSize: Int = 1)

interface PreloadCallback {
    fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {}
    fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {}
    fun onAdsExhausted(preloadId: String) {}
}

/** The local ad server of the stand-in: answers on the main looper, fails until MobileAds is initialized. */
object StandInAdServer {
    private val main = Handler(Looper.getMainLooper())

    /**
     * Past the two checks, every request fills with a new random response id, while the real SDK
     * can also answer with errors such as NO_FILL, NETWORK_ERROR or TIMEOUT.
     */
    fun <T> serve(request: AdRequest, make: (ResponseInfo) -> T, callback: AdLoadCallback<T>) {
        main.post {
            when {
                !MobileAds.isInitialized -> callback.onAdFailedToLoad(
                    LoadAdError(LoadAdError.ErrorCode.INTERNAL_ERROR, "MobileAds is not initialized."))
                request.adUnitId.isBlank() -> callback.onAdFailedToLoad(
                    LoadAdError(LoadAdError.ErrorCode.INVALID_REQUEST, "Missing ad unit id."))
                else -> callback.onAdLoaded(make(ResponseInfo(UUID.randomUUID().toString(), "StandInAdapter", Bundle())))
            }
        }
    }
}
