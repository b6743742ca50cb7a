// Stand-in for the Google Mobile Ads next-gen SDK entry point (ads-mobile-sdk is not served):
// initialization and the ad inspector.
package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener

object MobileAds {
    @Volatile
    var isInitialized = false
        private set
    var config: InitializationConfig? = null
        private set

    fun initialize(context: Context, config: InitializationConfig, listener: OnAdapterInitializationCompleteListener?) {
        this.config = config
        isInitialized = config.applicationId.isNotBlank()
        val status = InitializationStatus(mapOf("StandInAdapter" to isInitialized))
        Handler(Looper.getMainLooper()).post { listener?.onAdapterInitializationComplete(status) }
    }

    fun openAdInspector(listener: (AdInspectorError?) -> Unit) {
        // No inspector screen opens in this stub: the listener is called at once, with null only
        // when initialization succeeded.
        listener(if (isInitialized) null else AdInspectorError(0, "MobileAds is not initialized."))
    }
}
