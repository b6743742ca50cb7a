/*
 * Combines the network flag and the user flag into one Pair, with network first and user second.
 */
package com.elnevia.feature.connectedplatforms.impl

internal class PairNetworkAndUserFlags : suspend (Boolean, Boolean) -> Pair<Boolean, Boolean> {
    override suspend operator fun invoke(networkStatus: Boolean, user: Boolean): Pair<Boolean, Boolean> =
        Pair(networkStatus, user)
}
