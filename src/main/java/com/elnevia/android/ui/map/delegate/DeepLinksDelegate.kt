/*
 * Contract for turning an incoming Uri into one-shot DeepLinkAction events that observers read
 * from deepLinksLiveData.
 */
package com.elnevia.android.ui.map.delegate

import android.net.Uri
import androidx.lifecycle.LiveData
import com.fenrera.resources.utils.livedata.SingleEvent
import kotlinx.coroutines.CoroutineScope

interface DeepLinksDelegate {
    var deepLinksLiveData: LiveData<SingleEvent<DeepLinkAction>>
    var showSkeletonAnimationLiveData: LiveData<SingleEvent<Int>>

    fun checkIntentData(data: Uri, coroutineScope: CoroutineScope)
    fun setRichContentFlag(isFromContentScreen: Boolean)
    fun isRickContentDeeplink(data: Uri) : Boolean
    /**
     * Both parameters have defaults here, so a call with no arguments means a Dashboard that is
     * not a deep link.
     */
    fun openDashboard(deepLinkValue: String? = null, isDeepLink: Boolean = false)
}
