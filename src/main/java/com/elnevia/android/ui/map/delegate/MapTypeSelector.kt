/*
 * Maps a boolean flag onto the map's display type.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.components.compose.maps.models.W3WMapType

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MapTypeSelector(private val mapDelegate: MapDelegateImpl) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        mapDelegate._mapState.update {
            // A true flag gives NORMAL and a false flag gives HYBRID; the rest of the map state is
            // kept.
            it.copy(mapType = if (value) W3WMapType.NORMAL else W3WMapType.HYBRID)
        }
    }
}
