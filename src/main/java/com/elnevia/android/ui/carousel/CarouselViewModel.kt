/*
 * Runs the onboarding carousel screen. Each public entry point first reports an analytics event
 * through AnalyticsEventsFactory, then posts a result to one of three event LiveData streams that
 * the screen observes. onInit builds the four slide models, choosing the resource set by locale.
 * onNextBtnClick and onSkipBtnClick only post true, so the view does the navigation itself.
 * onResume records a screen view with AirshipScreenManager every time it is called.
 */
package com.elnevia.android.ui.carousel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.ui.main.uimodels.CarouselUiModel
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.SingleLiveEvent
import javax.inject.Inject

class CarouselViewModel @Inject constructor() : ViewModel() {

    /**
     * Backing stream for the slide list, exposed read-only through onInitLiveData so the view
     * cannot push values into it.
     */
    private val _onInitLiveData = SingleLiveEvent<List<CarouselUiModel>>()
    val onInitLiveData: LiveData<List<CarouselUiModel>>
        get() = _onInitLiveData

    private val _onNextLiveData = SingleLiveEvent<Boolean>()
    val onNextLiveData: LiveData<Boolean>
        get() = _onNextLiveData

    private val _onSkipLiveData = SingleLiveEvent<Boolean>()
    val onSkipLiveData: LiveData<Boolean>
        get() = _onSkipLiveData

    /**
     * Reports position 0 as the starting slide before the slide list is built and posted.
     */
    fun onInit() {
        AnalyticsEventsFactory.getInstance().carouselPositionEvent(0)

        handleOnInit()
    }

    fun onResume() {
        AirshipScreenManager.trackScreen(AirshipScreen.CAROUSEL)
    }

    fun onNextBtnClick() {
        AnalyticsEventsFactory.getInstance().carouselNextArrowEvent()

        handleOnNext()
    }

    /**
     * snapPosition goes only to the skip analytics event; the skip signal posted to the view
     * carries just true.
     */
    fun onSkipBtnClick(snapPosition: Int) {
        AnalyticsEventsFactory.getInstance().carouselSkipEvent(snapPosition)

        handleOnSkip()
    }

    private fun handleOnInit() {
        // Both branches pair the same four text and voiceover strings in the same order. Only the
        // visual resource differs: locales that LanguageUtils marks as custom get drawable images
        // with true as a fourth argument, and all others get raw resources through the
        // three-argument form.
        val items: List<CarouselUiModel> = if (LanguageUtils.isCustomCarouselLocale()) {
            listOf(
                CarouselUiModel(
                    R.drawable.bg_carousel_00,
                    R.string.carousel_line_1,
                    R.string.acc_carousel_image_1_voiceover,
                    true
                ),
                CarouselUiModel(
                    R.drawable.bg_carousel_01,
                    R.string.carousel_line_2,
                    R.string.acc_carousel_image_2_voiceover,
                    true
                ),
                CarouselUiModel(
                    R.drawable.bg_carousel_02,
                    R.string.carousel_line_3,
                    R.string.acc_carousel_image_3_voiceover,
                    true
                ),
                CarouselUiModel(
                    R.drawable.bg_carousel_03,
                    R.string.carousel_line_4,
                    R.string.acc_carousel_image_4_voiceover,
                    true
                )
            )
        } else {
            listOf(
                CarouselUiModel(
                    R.raw.onboarding_slide_1,
                    R.string.carousel_line_1,
                    R.string.acc_carousel_image_1_voiceover
                ),
                CarouselUiModel(
                    R.raw.onboarding_slide_2,
                    R.string.carousel_line_2,
                    R.string.acc_carousel_image_2_voiceover
                ),
                CarouselUiModel(
                    R.raw.onboarding_slide_3,
                    R.string.carousel_line_3,
                    R.string.acc_carousel_image_3_voiceover
                ),
                CarouselUiModel(
                    R.raw.onboarding_slide_4,
                    R.string.carousel_line_4,
                    R.string.acc_carousel_image_4_voiceover
                )
            )
        }
        // postValue may be called from any thread. If several posts happen before the main thread
        // dispatches, observers receive only the last one.
        _onInitLiveData.postValue(items)
    }

    private fun handleOnNext() {
        _onNextLiveData.postValue(true)
    }

    private fun handleOnSkip() {
        _onSkipLiveData.postValue(true)
    }
}
