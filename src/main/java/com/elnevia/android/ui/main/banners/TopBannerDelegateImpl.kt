/*
 * Keeps the offline banner and the top banner as two independent boolean event streams. Every
 * command posts through postValue, so callers may use any thread and views receive the values on
 * the main thread.
 */
package com.elnevia.android.ui.main.banners

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.elnevia.android.utils.SingleLiveEvent

import javax.inject.Inject

class TopBannerDelegateImpl @Inject constructor() :
    TopBannerDelegate {
    private val _offlineBannerVisibilityLiveData = SingleLiveEvent<Boolean?>()
    private val _topBannerVisibilityLiveData = SingleLiveEvent<Boolean?>()


    /**
     * Each getter read wraps the source in a new mapped LiveData. The assertion is safe here
     * because only booleans are ever posted.
     */
    override val offlineBannerVisibilityLiveData: LiveData<Boolean>
        get() = _offlineBannerVisibilityLiveData.map { it!! }
    override val topBannerVisibilityLiveData: LiveData<Boolean>
        get() = _topBannerVisibilityLiveData.map { it!! }

    override fun showOfflineBanner() {
        _offlineBannerVisibilityLiveData.postValue(true)
    }

    override fun hideOfflineBanner() {
        _offlineBannerVisibilityLiveData.postValue(false)
    }

    override fun onTopBannerVisibilityChanged(isVisible: Boolean) {
        _topBannerVisibilityLiveData.postValue(isVisible)
    }
}
