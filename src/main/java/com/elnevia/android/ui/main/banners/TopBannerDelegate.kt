/*
 * Contract for offline and top banner visibility: commands go in and observed boolean LiveData
 * streams come out.
 */
package com.elnevia.android.ui.main.banners

import androidx.lifecycle.LiveData

interface TopBannerDelegate {
    fun showOfflineBanner()
    fun hideOfflineBanner()
    fun onTopBannerVisibilityChanged(isVisible: Boolean)
    val offlineBannerVisibilityLiveData: LiveData<Boolean>
    val topBannerVisibilityLiveData: LiveData<Boolean>
}
