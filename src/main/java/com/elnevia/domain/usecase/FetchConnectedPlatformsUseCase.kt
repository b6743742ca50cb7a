package com.elnevia.domain.usecase

import com.elnevia.core.data.model.ConnectedPlatformsResponse
import com.elnevia.core.data.repository.ConnectedPlatformsRepository
import javax.inject.Inject

/**
 * Use case to fetch the list of connected platforms from the connected platforms repository.
 *
 * This use case handles fetching connected platform information through the [ConnectedPlatformsRepository].
 */
class FetchConnectedPlatformsUseCase @Inject constructor(
    private val repository: ConnectedPlatformsRepository
) {
    /**
     * Invokes the use case to fetch connected platforms.
     *
     * @return Result containing the [ConnectedPlatformsResponse] on success, or failure.
     */
    suspend operator fun invoke(): Result<ConnectedPlatformsResponse> {
        // The repository result is passed through unchanged, with no mapping or retry, so callers
        // see failures exactly as the repository reports them.
        return repository.getConnectedPlatforms()
    }
}
