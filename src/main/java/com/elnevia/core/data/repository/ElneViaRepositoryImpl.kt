/*
 * Runs each call to the text data source on the injected dispatcher, so callers can suspend from
 * any thread while the lookup runs elsewhere. Each method passes its arguments straight through
 * and returns the data source's W3WResult unchanged. The repository holds no state and does no
 * caching or mapping, so results and failures come only from the data source.
 */
package com.elnevia.core.data.repository

import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WGridSection
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ElneViaRepositoryImpl @Inject constructor(
    private val textDataSource: W3WTextDataSource,
    @Dispatcher(W3WDispatchers.IO) private val dispatcher: CoroutineDispatcher
) : ElneViaRepository {

    override suspend fun convertTo3wa(
        coordinates: W3WCoordinates,
        language: W3WLanguage
    ): W3WResult<W3WAddress> {
        // withContext moves the call to the IO dispatcher and hands the result back to the
        // caller's own context when it finishes.
        return withContext(dispatcher) {
            // Passes a new W3WCoordinates built from the caller's lat and lng, not the caller's
            // own object.
            textDataSource.convertTo3wa(W3WCoordinates(coordinates.lat, coordinates.lng), language)
        }
    }

    override suspend fun convertToCoordinates(words: String): W3WResult<W3WAddress> {
        return withContext(dispatcher) {
            textDataSource.convertToCoordinates(words)
        }
    }

    override suspend fun autosuggest(
        query: String,
        options: W3WAutosuggestOptions
    ): W3WResult<List<W3WSuggestion>> {
        return withContext(dispatcher) {
            textDataSource.autosuggest(query, options)
        }
    }

    override suspend fun gridSection(gridBound: W3WRectangle): W3WResult<W3WGridSection> {
        return withContext(dispatcher) {
            textDataSource.gridSection(gridBound)
        }
    }
}
