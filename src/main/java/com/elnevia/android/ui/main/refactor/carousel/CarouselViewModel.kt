/*
 * Turns carousel screen events into analytics calls and one-shot LiveData signals that the view
 * observes. onInit logs position 0 and then posts a four-slide list. Next and skip clicks each log
 * their own event and then post true on their own event. onResume only tracks the screen. Because
 * every emission uses postValue, observers receive values later on the main thread, so these
 * methods may be called from any thread.
 */
package com.elnevia.android.ui.main.refactor.carousel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.elnevia.analytics.main.airship.AirshipScreen
import com.elnevia.analytics.main.airship.AirshipScreenManager
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.ui.main.uimodels.CarouselUiModel
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.SingleLiveEvent
import javax.inject.Inject

class CarouselViewModel @Inject constructor() : ViewModel() {

    /**
     * Each mutable event stays private and is exposed only as read-only LiveData, so only this
     * class can emit.
     */
    private val _onInitLiveData = SingleLiveEvent<List<CarouselUiModel>>()
    val onInitLiveData: LiveData<List<CarouselUiModel>> get() = _onInitLiveData
    private val _onNextLiveData = SingleLiveEvent<Boolean>()
    val onNextLiveData: LiveData<Boolean> get() = _onNextLiveData
    private val _onSkipLiveData = SingleLiveEvent<Boolean>()
    val onSkipLiveData: LiveData<Boolean> get() = _onSkipLiveData

    /**
     * Each call logs position 0 again and posts a newly built list.
     */
    fun onInit() {
        AnalyticsEventsFactory.instance.carouselPositionEvent(0)
        handleOnInit()
    }

    fun onResume() {
        AirshipScreenManager.trackScreen(AirshipScreen.CAROUSEL)
    }

    fun onNextBtnClick() {
        AnalyticsEventsFactory.instance.carouselNextArrowEvent()
        handleOnNext()
    }

    /**
     * snapPosition only goes to analytics; the skip signal does not depend on it.
     */
    fun onSkipBtnClick(snapPosition: Int) {
        AnalyticsEventsFactory.instance.carouselSkipEvent(snapPosition)
        handleOnSkip()
    }

    private fun handleOnInit() {
        // The locale picks the resource set. The custom branch uses drawable backgrounds with the
        // fourth argument true. The other branch uses raw resources and leaves that argument at
        // its default. Both branches share the same text and voiceover strings in the same order.
        val carouselModels = if (LanguageUtils.isCustomCarouselLocale()) {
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

        // postValue rather than setValue, so this works off the main thread too.
        _onInitLiveData.postValue(carouselModels)
    }

    private fun handleOnNext() {
        // The value is always true; observers react to the event arriving rather than to its
        // content.
        _onNextLiveData.postValue(true)
    }

    private fun handleOnSkip() {
        _onSkipLiveData.postValue(true)
    }
}
