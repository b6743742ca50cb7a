/*
 * Loads the phone regions a picker shows, narrows them by a search query and records the chosen
 * region, all inside one state flow. The init block runs getAllRegions once and stores its result
 * in both allRegions and availableRegions. After that, searchRegions rebuilds availableRegions
 * from allRegions, so widening a query brings back regions that a narrower query hid.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion

import androidx.lifecycle.ViewModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class PhoneRegionPickerViewModel @Inject constructor(
    val phoneUtil: PhoneNumberUtil
) : ViewModel() {

    /**
     * All changes go through update with copy, so each call changes only its own fields and keeps
     * the rest.
     */
    private val _state = MutableStateFlow(PhoneRegionState())
    val state: StateFlow<PhoneRegionState> = _state.asStateFlow()

    init {
        // load regions on initialisation
        val regions = getAllRegions()
        _state.update {
            it.copy(
                availableRegions = regions,
                allRegions = regions
            )
        }
    }

    fun searchRegions(query: String) {
        // An empty query matches every name, because contains("") is true, so the full list
        // returns and isSearchActive becomes false.
        _state.update { currentState ->
            val filteredRegions = currentState.allRegions.filter { region ->
                region.displayName.contains(query, ignoreCase = true)
            }
            currentState.copy(
                availableRegions = filteredRegions,
                searchQuery = query,
                isSearchActive = query.isNotEmpty()
            )
        }
    }

    /**
     * Only the flag changes; the query and the filtered list stay as they were.
     */
    fun activateSearch() {
        _state.update { it.copy(isSearchActive = true) }
    }

    fun setSelectedRegion(region: PhoneRegion) {
        _state.update { it.copy(selectedRegion = region) }
    }

    /**
     * Get a list of all phone regions
     * @param locale The locale to use for display names, defaults to system default
     * @return List of PhoneRegion objects
     */
    private fun getAllRegions(locale: Locale = Locale.getDefault()): List<PhoneRegion> {
        // A supported region is kept only if it is also an ISO country code, and mapNotNull drops
        // any code for which forRegion returns null.
        val availableIsoCountries = Locale.getISOCountries().toSet()

        return phoneUtil.supportedRegions
            .filter { it in availableIsoCountries }
            .mapNotNull { regionCode ->
                PhoneRegion.forRegion(phoneUtil, regionCode, locale)
            }
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.displayName })
    }

    /**
     * allRegions is the unfiltered source list; availableRegions is the part that currently
     * matches searchQuery.
     */
    data class PhoneRegionState(
        val availableRegions: List<PhoneRegion> = emptyList(),
        val selectedRegion: PhoneRegion? = null,
        val searchQuery: String = "",
        val allRegions: List<PhoneRegion> = emptyList(),
        val isSearchActive: Boolean = false
    )
}
