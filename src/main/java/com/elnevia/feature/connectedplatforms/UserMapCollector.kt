/*
 * Forwards true downstream for each non-null user and false for null.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.networkmodule.model.User

import kotlinx.coroutines.flow.FlowCollector

class UserMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        downstream.emit(value != null)
    }
}
