/*
 * Wraps a connected-platforms refresh as a suspend callable; the scope is ignored and the view
 * model's own fetch supplies the Result directly.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.core.data.model.ConnectedPlatformsResponse
import kotlinx.coroutines.CoroutineScope

internal class ConnectedPlatformsViewModelRefreshResult(
    private val model: ConnectedPlatformsViewModel
) : suspend (CoroutineScope) -> Result<ConnectedPlatformsResponse> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<ConnectedPlatformsResponse> =
        model.fetchConnectedPlatforms()
}
