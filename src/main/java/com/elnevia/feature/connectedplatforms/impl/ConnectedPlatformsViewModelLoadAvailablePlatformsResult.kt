/*
 * Wraps the available-platforms load as a suspend callable that takes a coroutine scope; it
 * ignores the scope and returns the repository's Result directly.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.core.data.model.AvailablePlatforms
import kotlinx.coroutines.CoroutineScope

internal class ConnectedPlatformsViewModelLoadAvailablePlatformsResult(
    private val model: ConnectedPlatformsViewModel
) : suspend (CoroutineScope) -> Result<AvailablePlatforms> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<AvailablePlatforms> =
        model.connectedPlatformsRepository.getAvailablePlatforms()
}
