package com.elnevia.android.feature.settings.debug.qa

/**
 * State of fetching the raw served response shown in the ads-QA report.
 */
sealed interface AdsQaRawServed {
    /**
     * Nothing requested yet, which is shown differently from Loading.
     */
    data object Idle : AdsQaRawServed
    data object Loading : AdsQaRawServed
    data class Loaded(val body: String) : AdsQaRawServed
    data class Failed(val message: String) : AdsQaRawServed
}
