/*
 * Sealed set of five effects, each carrying only what its target needs: words and coordinates, an
 * optional label, or the address.
 */
package com.elnevia.feature.locationdetail.auto

import android.location.Location
import com.elnevia.core.types.domain.W3WAddress

sealed interface LocationMapEffect {
    /**
     * Has the same fields as `ShareAddress` except the nullable label.
     */
    data class Navigate(
        val words: String,
        val lat: Double,
        val lng: Double,
    ) : LocationMapEffect

    data class ShareAddress(
        val words: String,
        val lat: Double,
        val lng: Double,
        val label: String?,
    ) : LocationMapEffect

    data class OpenSaveToList(
        val address: W3WAddress,
    ) : LocationMapEffect

    data class OpenAddressDetails(
        val address: W3WAddress,
        val location: Location?,
    ) : LocationMapEffect

    data object SaveLimitExceeded : LocationMapEffect
}
