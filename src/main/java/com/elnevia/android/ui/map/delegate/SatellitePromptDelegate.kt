/*
 * Defines the satellite-map prompt: observers watch two LiveData streams, while callers report
 * search results, prompt clicks and hide requests.
 */
package com.elnevia.android.ui.map.delegate

import androidx.lifecycle.LiveData
import com.elnevia.android.ui.main.data.SearchBarResultData
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import com.fenrera.resources.utils.livedata.SingleEvent

interface SatellitePromptDelegate {
    val showSwitchToSatellitePromptLiveData: LiveData<SingleEvent<Boolean>>
    val hidePromptViewsLiveData: LiveData<PromptHideModel>

    fun handleSwitchToSatellitePrompt(searchBarResultData: SearchBarResultData)
    /**
     * With no argument, this passes a model built as PromptHideModel(true, true).
     */
    fun hidePromptViews(hideModel: PromptHideModel = PromptHideModel(true, true))
    fun onSwitchToSatellitePromptClick()
}
