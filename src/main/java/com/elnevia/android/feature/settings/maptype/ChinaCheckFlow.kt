package com.elnevia.android.feature.settings.maptype

import com.elnevia.core.types.domain.W3WAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a stream of selected addresses to a boolean: true if the address is in China. */
private class ChinaCheckFlow(
    private val upstream: Flow<W3WAddress?>,
) : Flow<Boolean> {
    /**
     * Each collection collects upstream again and emits one Boolean for each address.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ChinaCheckCollector(collector))
    }
}

internal fun Flow<W3WAddress?>.inChinaCheck(): Flow<Boolean> = ChinaCheckFlow(this)
