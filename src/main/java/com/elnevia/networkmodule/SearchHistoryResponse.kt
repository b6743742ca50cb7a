package com.elnevia.networkmodule

import com.elnevia.networkmodule.model.SearchHistoryItem
import com.elnevia.networkmodule.model.W3WApiResponse
import com.google.gson.annotations.SerializedName

/**
 * One page of the user's search history, newest first.
 */
data class SearchHistoryResponse(
    @SerializedName("search_history")
    val searchHistoryItems: List<SearchHistoryItem>? = null
) : W3WApiResponse()
