package com.elnevia.feature.ads.fullscreen

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest

/**
 * Loads and shows a full-screen ad. [load] fetches an [AD]; [show] presents it and reports the
 * outcome via [FullScreenAdCallbacks].
 */
interface FullScreenAdSource<AD> {
    /**
     * The result arrives through callback as either Loaded or Failed.
     */
    fun load(request: AdRequest, callback: (AdLoadResult<AD>) -> Unit)
    fun show(ad: AD, activity: Activity, callbacks: FullScreenAdCallbacks)
}
