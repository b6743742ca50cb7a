/*
 * Backs the territories search-settings screen. It holds the localized country list with check
 * marks plus a filter, and keeps those check marks in step with the repository's set of clipped
 * country codes. On creation it reads the repository once and marks the matching countries. After
 * that, each toggle or reset writes to the repository, logs an analytics event and changes the
 * same ScreenState in place. The filter and the derived lists are Compose state on ScreenState, so
 * changes show through those fields rather than through new StateFlow values.
 */
package com.elnevia.android.feature.settings.search.territories

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.feature.settings.utils.CountriesProvider
import com.elnevia.android.feature.settings.utils.CountriesUiModel
import com.elnevia.core.data.repository.SearchSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class SearchSettingsTerritoriesViewModel @Inject constructor(
    private val searchSettingsRepository: SearchSettingsRepository,
    countriesProvider: CountriesProvider,
    private val analyticsProvider: AnalyticsEvents,
) : ViewModel() {

    /**
     * Built once from the provider's localized list; this single ScreenState instance is then
     * mutated in place and never replaced.
     */
    private val _state = MutableStateFlow(
        ScreenState(
            countries = countriesProvider.getCountriesLocalized().toMutableStateList()
        )
    )

    init {
        viewModelScope.launch {
            // Only the first emission is read, so later repository changes are not picked up here;
            // a null value counts as no selection.
            val selectedCountries =
                searchSettingsRepository.clippedCountries.first().orEmpty().map { it.twoLetterCode }
                    .toSet()
            // Example: stored codes {FR, DE} check exactly those two entries and uncheck every
            // other one.
            _state.value.countries.forEach {
                it.isChecked = selectedCountries.contains(it.countryCode)
            }
        }
    }

    val state = _state.asStateFlow()

    fun onResetClicked() {
        analyticsProvider.logEvent("clipping_reset")
        // Empties the stored selection, then clears the local check marks and filter to match.
        searchSettingsRepository.setClippedCountryCodes(emptySet())
        _state.value.countries.forEach { it.isChecked = false }
        _state.value.filter = TerritoriesFilter.ALL
    }

    fun onFilterChanged(filter: TerritoriesFilter) {
        _state.value.filter = filter
    }

    fun onCountryCheckChanged(countryCode: String, isChecked: Boolean) {
        if (isChecked) {
            analyticsProvider.logClippingEvent("clipping_add", countryCode)
            searchSettingsRepository.addClippedCountry(countryCode)
        } else {
            analyticsProvider.logClippingEvent("clipping_remove", countryCode)
            searchSettingsRepository.removeClippedCountry(countryCode)
        }

        // An unknown code still reaches the repository above but leaves the local list unchanged.
        _state.value.countries.find {
            it.countryCode == countryCode
        }?.let {
            it.isChecked = isChecked
        }

        // Leave the "selected" filter once nothing is checked any more
        _state.value.filter = if (state.value.filter == TerritoriesFilter.SELECTED &&
            !_state.value.isAnyCountryChecked
        ) {
            TerritoriesFilter.ALL
        } else {
            // Otherwise the filter is reassigned its current value, so it stays as it was.
            _state.value.filter
        }
    }

    data class ScreenState(
        val countries: List<CountriesUiModel> = emptyList(),
    ) {
        /**
         * Compose state, so filteredCountries is recomputed when the filter changes.
         */
        var filter: TerritoriesFilter by mutableStateOf(TerritoriesFilter.ALL)

        val isAnyCountryChecked: Boolean by derivedStateOf {
            countries.any { it.isChecked }
        }

        /**
         * Example: with SELECTED and only FR checked this yields just the FR entry, while ALL
         * returns the whole list.
         */
        val filteredCountries: List<CountriesUiModel> by derivedStateOf {
            when (filter) {
                TerritoriesFilter.ALL -> countries
                TerritoriesFilter.SELECTED -> countries.filter { it.isChecked }
            }
        }
    }

    /**
     * SELECTED falls back to ALL on reset or when the last check is removed.
     */
    enum class TerritoriesFilter {
        ALL,
        SELECTED,
    }
}
