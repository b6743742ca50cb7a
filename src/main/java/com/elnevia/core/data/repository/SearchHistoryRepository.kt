/*
 * Declares search history access: a non-suspending save, a capped recent fetch, and deletion.
 */
package com.elnevia.core.data.repository

import com.elnevia.networkmodule.model.SearchHistoryItem

interface SearchHistoryRepository {
    fun saveToHistory(words: String)
    suspend fun getRecentSearches(maxItems: Int): List<SearchHistoryItem>
    suspend fun deleteHistory(): Result<Unit>
}
