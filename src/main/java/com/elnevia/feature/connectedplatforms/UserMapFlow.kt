package com.elnevia.feature.connectedplatforms

import com.elnevia.networkmodule.model.User

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each user value to whether a user is signed in. */
class UserMapFlow(private val flow: Flow<User?>) : Flow<Boolean> {
    /**
     * Each collector gets its own collection of the user flow, and repeated equal values are
     * passed on again.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(UserMapCollector(collector))
    }
}
