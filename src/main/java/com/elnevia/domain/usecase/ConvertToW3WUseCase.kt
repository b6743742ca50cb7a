/*
 * Converts coordinates to an address through the repository and turns the repository's result type
 * into a Kotlin Result. It uses the caller's language, or else the current dialect's language.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.model.w3WLanguage
import javax.inject.Inject

class ConvertToW3WUseCase @Inject constructor(
    private val elneViaRepository: ElneViaRepository,
) {
    suspend operator fun invoke(coordinates: W3WCoordinates, language: W3WLanguage? = null): Result<W3WAddress> =
        runCatching {
            // If no language is passed and currentDialect is null, the !! throws inside
            // runCatching, so the call returns a failure.
            val resolvedLanguage = language ?: W3wSDKModel.currentDialect!!.w3WLanguage
            val result = elneViaRepository.convertTo3wa(coordinates, resolvedLanguage)
            // A Success yields its address; a Failure's error is rethrown so that runCatching
            // returns it as a failure.
            when (result) {
                is W3WResult.Success -> result.value
                is W3WResult.Failure -> throw result.error
            }
        }
}
