/*
 * Supplies the Auto search dependencies: a singleton client provider qualified with AutoSearch,
 * and a repository built from it. The provider object is shared, but each provide() call builds a
 * new W3WSearchClient. Each call reads the user's current location and dialect language at that
 * moment, so a client reflects them as they stand when it is built. The location becomes the focus
 * for three-word-address search and the bias circle and restriction for Google Places. The
 * language becomes the fallback language for both.
 */
package com.elnevia.feature.search.auto.di

import com.elnevia.core.data.datasource.W3WSearchClientProvider
import com.elnevia.core.data.repository.SearchRepository
import com.elnevia.core.data.repository.SearchRepositoryFactory
import com.elnevia.core.data.util.language.DialectUtil
import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.search.wrapper.bng.BritishNationalGridSearch
import com.elnevia.search.wrapper.coordinates.CoordinatesSearch
import com.elnevia.search.wrapper.core.W3WSearchClient
import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig
import com.elnevia.search.wrapper.googleplaces.GooglePlacesSearch
import com.elnevia.search.wrapper.googleplaces.LocationBias
import com.elnevia.search.wrapper.threewordaddress.ThreeWordAddressSearch
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object SearchAutoClientModule {

    @Provides
    @Singleton
    @AutoSearch
    fun provideW3WSearchClientProvider(
        textDataSource: W3WTextDataSource,
        googlePlacesConfig: GooglePlacesConfig,
        appPrefsManager: AppPrefsManager,
    ): W3WSearchClientProvider = object : W3WSearchClientProvider {
        override suspend fun provide(): W3WSearchClient {
            // A null location leaves the focus null, which also leaves the Places bias circle and
            // location restriction null below.
            val focusCoordinates = appPrefsManager.getCurrentUserLocation()?.let { (lat, lng) ->
                W3WCoordinates(lat, lng)
            }
            val language = DialectUtil.getCurrentW3WRFC5646Language()
            return W3WSearchClient(textDataSource) {
                install(plugin = BritishNationalGridSearch, priority = 2)
                install(plugin = CoordinatesSearch, priority = 2)
                install(plugin = ThreeWordAddressSearch, priority = 1) {
                    setFocus(focusCoordinates)
                    // A map language of "VI" lowercases to "vi", which is in the set, so the space
                    // separator is disabled; a null or any other language enables it.
                    allowSpaceSeparator =
                        !SPACED_WORD_LANGUAGE_CODES.contains(
                            appPrefsManager.mapLanguage?.lowercase()
                        )
                    setFallbackLanguage(language)
                }
                install(
                    plugin = GooglePlacesSearch,
                    priority = 1,
                    configuration = googlePlacesConfig.copy(
                        fallbackLanguage = language,
                        nFocusResults = GOOGLE_PLACES_MAX_RESULTS,
                        locationBiasRestriction = focusCoordinates?.let {
                            LocationBias.Circle(
                                center = it,
                                radiusMeters = LOCATION_BIAS_RADIUS_METERS
                            )
                        },
                        locationRestriction = focusCoordinates
                    )
                )
            }
        }
    }

    /**
     * This binding is not scoped, so each injection gets a repository from a new factory call over
     * the shared singleton provider.
     */
    @Provides
    @AutoSearch
    fun provideSearchRepository(
        @AutoSearch clientProvider: W3WSearchClientProvider
    ): SearchRepository = SearchRepositoryFactory.create(clientProvider)

    internal val SPACED_WORD_LANGUAGE_CODES = setOf(
        "vi", // Vietnamese
    )

    private const val GOOGLE_PLACES_MAX_RESULTS = 3
    /**
     * The bias circle radius in metres; it is used only when a focus location exists.
     */
    private const val LOCATION_BIAS_RADIUS_METERS = 50000.0 // 50 km
}
