/*
 * Adapts a nullable-address stream to a non-null one; MapStateAddressFlow wraps each downstream
 * collector in this class when it is collected.
 */
package com.elnevia.android.ui.main

import com.elnevia.core.types.domain.W3WAddress
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only non-null addresses downstream.
 */
internal class MapStateAddressCollector(
    private val downstream: FlowCollector<W3WAddress>,
) : FlowCollector<W3WAddress?> {
    override suspend fun emit(value: W3WAddress?) {
        if (value != null) downstream.emit(value)
    }
}
