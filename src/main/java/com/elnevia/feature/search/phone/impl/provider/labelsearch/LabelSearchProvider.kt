/*
 * Searches the user's saved locations by label prefix and returns at most config.maxResults
 * matches. Saved locations and list colors are copied from the realm services into memory once,
 * when the provider is constructed. Later searches only filter that copy, so locations saved
 * afterwards stay invisible until a new provider is built. Load failures are logged and produce
 * empty data instead of throwing.
 */
package com.elnevia.feature.search.phone.impl.provider.labelsearch

import com.elnevia.core.types.common.W3WResult
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.search.wrapper.core.SearchProvider
import com.elnevia.search.wrapper.core.SearchResult

import timber.log.Timber

class LabelSearchProvider(
    private val config: LabelSearchConfig,
    private val locationRealmService: LocationRealmService,
    private val locationsListsRealmService: LocationsListsRealmService
) : SearchProvider {

    companion object {
        const val LABEL_SEARCH_PROVIDER_ID = "LabelSearchProvider"
        /**
         * Keys read from SearchResult extras by the listLabel() and listColor() extensions.
         */
        const val EXTRA_LIST_LABEL = "listLabel"
        const val EXTRA_LIST_COLOR = "listColor"
        private const val TAG = "LabelSearchProvider"
    }

    override val providerId: String
        get() = LABEL_SEARCH_PROVIDER_ID

    //In memory copy of saved locations, loaded once when the provider is built
    private val savedLocations: List<SavedLocationSnapshot> = loadSavedLocations()
    /**
     * Maps list id to color, skipping lists with no id or no color; when ids repeat, toMap keeps
     * the last pair.
     */
    private val listColorMap: Map<Long, String> = loadListColorMap()

    /**
     * An empty query is refused because startsWith("") would match every label.
     */
    override fun canHandle(query: String): Boolean {
        return query.isNotEmpty()
    }

    override suspend fun executeSearch(query: String): W3WResult<List<SearchResult>> {
        // Example: query "ho" over "hotel", "Home" and "Office" keeps "hotel" and "Home".
        // Case-sensitive sorting puts "Home" first, then up to 3 are kept. The result is always
        // Success.
        val results = savedLocations
            .filter { it.label.startsWith(query, ignoreCase = true) }
            .sortedBy { it.label }
            .take(config.maxResults)
            .map { it.toSearchResult(query, listColorMap, config.focus) }

        return W3WResult.Success(results)
    }

    private fun loadSavedLocations(): List<SavedLocationSnapshot> {
        return try {
            // Entries whose toSnapshot() returns null are dropped; any Throwable leaves the list
            // empty, so every search returns no results.
            locationRealmService.getAllSavedLocations().mapNotNull { it.toSnapshot() }
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "Failed to load saved locations for label search")
            emptyList()
        }
    }

    private fun loadListColorMap(): Map<Long, String> {
        return try {
            locationsListsRealmService.getAllLocationsLists()
                .mapNotNull { listSnapshot -> listSnapshot.id?.let { id -> listSnapshot.color?.let { id to it } } }
                .toMap()
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "Failed to load location list colors for label search")
            emptyMap()
        }
    }
}
