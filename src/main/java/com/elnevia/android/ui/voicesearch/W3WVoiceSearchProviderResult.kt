package com.elnevia.android.ui.voicesearch

import com.elnevia.sdkwrapper.model.SearchResult

/**
 * A data class for representing w3w voice search results during voice recognition.
 */
data class W3WVoiceSearchProviderResult(
    val voiceData: String,
    val searchResult: List<SearchResult>
)
