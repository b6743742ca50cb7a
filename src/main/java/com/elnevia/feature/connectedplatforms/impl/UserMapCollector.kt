/*
 * Receives nullable User values and forwards one Boolean for each to the wrapped collector; a null
 * user maps to false.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.networkmodule.model.User
import kotlinx.coroutines.flow.FlowCollector

// Emits whether a user is present
class UserMapCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        collector.emit(value != null)
    }
}
