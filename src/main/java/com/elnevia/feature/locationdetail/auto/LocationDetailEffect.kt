/*
 * Lists the three effect kinds. Because the interface is sealed, a `when` over
 * `LocationDetailEffect` needs no `else` branch.
 */
package com.elnevia.feature.locationdetail.auto

import com.elnevia.core.types.domain.W3WAddress

sealed interface LocationDetailEffect {
    data class OpenSaveToList(val address: W3WAddress) : LocationDetailEffect
    data class ShareAddress(
        val words: String,
        val lat: Double,
        val lng: Double,
        val label: String?,
    ) : LocationDetailEffect

    /**
     * Carries no data, so one shared instance is enough.
     */
    data object SaveLimitExceeded : LocationDetailEffect
}
