/*
 * Turns taps and page changes from the ways-to-use screen into analytics events and navigation
 * requests. Requests go out through two SingleLiveEvent fields: SAVE and SHARE ask for the
 * dashboard, and every other id asks for the item's url. Scrolling state is Compose state that
 * only setScrollingState changes.
 */
package com.elnevia.android.ui.main.settings.waystouse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.ui.main.uimodels.WaysToUseUiModel
import com.elnevia.android.utils.SingleLiveEvent
import javax.inject.Inject

class WaysToUseViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents
) :
    ViewModel() {

    val openDashboardLiveData = SingleLiveEvent<WaysToUseIds>()

    val openUrlLiveData = SingleLiveEvent<String>()

    private var _isScrolling: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Only a read-only State is exposed, so code outside can observe scrolling but not set it.
     */
    val isScrolling: State<Boolean> get() = _isScrolling

    fun onButtonClick(item: WaysToUseUiModel) {
        // The CTA event is always logged first, so a SAVE or SHARE tap logs two events: the CTA
        // one, then dashboard_opened.
        logClickSlideBtn(item.id)
        when (item.id) {
            WaysToUseIds.SAVE, WaysToUseIds.SHARE -> {
                analyticsProvider.logEvent("dashboard_opened")
                openDashboardLiveData.value = item.id
            }

            else -> {
                // The url is posted as it is, with no check.
                openUrlLiveData.value = item.url
            }
        }

    }

    fun onPageChanged(type: WaysToUseIds) {
        logOpenSlide(type)
    }

    fun setScrollingState(isScrolling: Boolean) {
        _isScrolling.value = isScrolling
    }

    // LOGGER FUNCTIONS

    fun logCloseWaysToUSe() {
        analyticsProvider.logEvent("waystouse_close")
    }

    private fun logOpenSlide(type: WaysToUseIds) {
        // The event name is waystouse_ followed by the id's toLowerCaseString result;
        // logClickSlideBtn adds _cta to the same name.
        analyticsProvider.logEvent("waystouse_${type.toLowerCaseString()}")
    }

    private fun logClickSlideBtn(type: WaysToUseIds) {
        analyticsProvider.logEvent("waystouse_${type.toLowerCaseString()}_cta")
    }
}
