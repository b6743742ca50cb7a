/*
 * Turns a nullable User flow into a Boolean flow; each collect runs the upstream through
 * UserMapCollector, which maps users to presence flags.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.networkmodule.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserMapFlow(
    private val upstream: Flow<User?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(UserMapCollector<User?>(collector))
    }
}
