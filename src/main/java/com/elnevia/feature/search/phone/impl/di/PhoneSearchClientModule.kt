/*
 * Dagger module that supplies the label-search plugin and a W3WSearchClientProvider whose
 * provide() builds a new W3WSearchClient. Each call to provide() reads three values: the user's
 * stored location, the current RFC 5646 language and the stored map type. It then installs
 * grid-reference, coordinate, three-word-address, possible-three-word-address and saved-label
 * searches, plus one place search, either Mapbox or Google Places. The location becomes the focus
 * for the word-address and label plugins, and the bias circle and restriction for Google. The
 * language becomes each plugin's language or fallback language.
 */
package com.elnevia.feature.search.phone.impl.di

import com.elnevia.core.data.datasource.W3WSearchClientProvider
import com.elnevia.core.data.util.language.DialectUtil
import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.feature.search.phone.impl.provider.labelsearch.LabelSearch
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.AppPrefsManager.MapType
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.search.wrapper.bng.BritishNationalGridSearch
import com.elnevia.search.wrapper.coordinates.CoordinatesSearch
import com.elnevia.search.wrapper.core.W3WSearchClient
import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig
import com.elnevia.search.wrapper.googleplaces.GooglePlacesSearch
import com.elnevia.search.wrapper.googleplaces.LocationBias
import com.elnevia.search.wrapper.mapbox.MapboxConfig
import com.elnevia.search.wrapper.mapbox.MapboxSearch
import com.elnevia.search.wrapper.threewordaddress.MayBeAThreeWordAddressSearch
import com.elnevia.search.wrapper.threewordaddress.ThreeWordAddressSearch

import dagger.Module
import dagger.Provides

@Module
object PhoneSearchClientModule {

    /**
     * Unscoped, so Dagger builds a new LabelSearch from the two realm services on each injection.
     */
    @Provides
    fun provideLabelSearch(
        locationRealmService: LocationRealmService,
        locationsListsRealmService: LocationsListsRealmService
    ): LabelSearch {
        return LabelSearch(locationRealmService, locationsListsRealmService)
    }

    @Provides
    fun provideW3WSearchClientProvider(
        textDataSource: W3WTextDataSource,
        googlePlacesConfig: GooglePlacesConfig,
        mapboxConfig: MapboxConfig,
        appPrefsManager: AppPrefsManager,
        labelSearch: LabelSearch
    ): W3WSearchClientProvider {
        return object : W3WSearchClientProvider {

            /**
             * Location, language and map type are read here rather than when the provider is
             * created, so changes take effect on the next client built.
             */
            override suspend fun provide(): W3WSearchClient {
                // Null when no location is stored; that null is then passed to every focus, bias
                // and restriction below.
                val focusPoint = appPrefsManager.getCurrentUserLocation()?.let { (lat, lon) ->
                    W3WCoordinates(lat, lon)
                }

                val currentRFCLanguage = DialectUtil.getCurrentW3WRFC5646Language()
                // mapType is an index into the enum entries; a negative or out-of-range index
                // falls back to GOOGLE.
                val selectedProvider = MapType.entries.getOrElse(appPrefsManager.mapType) {
                    MapType.GOOGLE
                }

                // Priorities passed are 4 for grid references, 3 for coordinates, 2 for three-word
                // addresses and 1 for every other plugin.
                return W3WSearchClient(
                    textDataSource = textDataSource,
                    installPlugins = {

                        install(
                            BritishNationalGridSearch,
                            priority = 4
                        ) {
                            setLanguage(currentRFCLanguage)
                        }

                        install(CoordinatesSearch, priority = 3) {
                            setLanguage(currentRFCLanguage)
                        }

                        install(ThreeWordAddressSearch, priority = 2) {
                            setFocus(focusPoint)
                            setIncludeCoordinates(true)
                            setFallbackLanguage(currentRFCLanguage)
                            setNFocusResults(1)
                        }

                        install(MayBeAThreeWordAddressSearch, priority = 1) {
                            setIncludeCoordinates(true)
                            setFocus(focusPoint)
                            setFallbackLanguage(currentRFCLanguage)
                        }

                        install(labelSearch, priority = 1) {
                            // labelSearch is the injected instance, so this block assigns the
                            // focus property of LabelSearchConfig directly.
                            focus = focusPoint
                        }

                        when (selectedProvider) {
                            // Only the selected place provider is installed; copy leaves the
                            // injected config unchanged while overriding the language and
                            // focus-result count.
                            MapType.MAPBOX -> install(
                                MapboxSearch,
                                mapboxConfig.copy(
                                    fallbackLanguage = currentRFCLanguage,
                                    nFocusResults = 3
                                ),
                                priority = 1
                            )

                            MapType.GOOGLE -> install(
                                GooglePlacesSearch,
                                googlePlacesConfig.copy(
                                    fallbackLanguage = currentRFCLanguage,
                                    nFocusResults = 3,
                                    locationBiasRestriction = focusPoint?.let {
                                        // Circle centred on the user with a 50,000 m (50 km)
                                        // radius; with no location, both bias and restriction are
                                        // null.
                                        LocationBias.Circle(it, LOCATION_BIAS_RADIUS_METERS)
                                    },
                                    locationRestriction = focusPoint
                                ),
                                priority = 1
                            )
                        }

                    }
                )
            }
        }
    }
}
