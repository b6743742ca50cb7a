/*
 * Wraps a flow of map states so that collecting it yields providers; each collection collects the
 * source once through a new MapProviderCollector.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.state.W3WMapState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapProviderFlow(
    private val source: Flow<W3WMapState>
): Flow<MapProvider> {
    override suspend fun collect(collector: FlowCollector<MapProvider>) {
        source.collect(MapProviderCollector(collector))
    }
}
