// Stand-in for the Google Mobile Ads next-gen SDK initialization types (ads-mobile-sdk is not served).
package com.google.android.libraries.ads.mobile.sdk.initialization

import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration

class InitializationConfig(val applicationId: String, val requestConfiguration: RequestConfiguration?) {
    class Builder(private val applicationId: String) {
        private var requestConfiguration: RequestConfiguration? = null
        fun setRequestConfiguration(configuration: RequestConfiguration) = apply { requestConfiguration = configuration }
        fun build() = InitializationConfig(applicationId, requestConfiguration)
    }
}

data class InitializationStatus(val adapterStatusMap: Map<String, Boolean>)

fun interface OnAdapterInitializationCompleteListener {
    fun onAdapterInitializationComplete(initializationStatus: InitializationStatus)
}
