/*
 * Models screen state as exactly one of Loading, Success or Error. Success bundles a W3WAddress,
 * SavedListInfo and an AccuracyState, with the login flag defaulting to false and metric units
 * defaulting to true.
 */
package com.elnevia.feature.home.auto.home

import android.location.Location
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.shared.auto.model.SavedListInfo

internal sealed class HomeAutoUiState {
    data object Loading : HomeAutoUiState()

    data class Success(
        val address: W3WAddress,
        val savedListInfo: SavedListInfo,
        val accuracy: AccuracyState,
        val isLoggedIn: Boolean = false,
        val isMetricUnits: Boolean = true
    ) : HomeAutoUiState()

    data class Error(val error: Throwable) : HomeAutoUiState()

    /**
     * Every accuracy level except NoPermission carries a Location, so code branching on
     * AccuracyState can read a location in every branch but that one.
     */
    sealed class AccuracyState {
        data class Accurate(val location: Location) : AccuracyState()
        data class Poor(val location: Location) : AccuracyState()
        data class VeryPoor(val location: Location) : AccuracyState()
        data object NoPermission : AccuracyState()
    }
}
