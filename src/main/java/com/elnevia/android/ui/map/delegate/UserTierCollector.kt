/*
 * Sets the map type to GOOGLE each time the collected flow emits false; true emissions change
 * nothing.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.preferences.AppPrefsManager
import kotlinx.coroutines.flow.FlowCollector

internal class UserTierCollector(
    private val mapDelegate: MapDelegateImpl
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value == false) mapDelegate.mapRepository.setMapType(AppPrefsManager.MapType.GOOGLE)
    }
}
