package com.elnevia.android.feature.settings.maptype

import com.elnevia.core.data.util.chinashift.ChinaCoordinateUtil
import com.elnevia.core.types.domain.W3WAddress
import kotlinx.coroutines.flow.FlowCollector

/** Emits true if the address has a center and that center is in China. */
internal class ChinaCheckCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<W3WAddress?> {
    override suspend fun emit(value: W3WAddress?) {
        // A null address or a missing center counts as not in China, so false is emitted instead
        // of skipping the value.
        val center = value?.center
        val isInChina = center != null && ChinaCoordinateUtil.isInChina(center.lat, center.lng)
        downstream.emit(isInChina)
    }
}
