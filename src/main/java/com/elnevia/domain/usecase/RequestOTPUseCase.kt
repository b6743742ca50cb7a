/*
 * Forwards an OTP request for a phone number, platform and optional language straight to
 * ConnectedPlatformsRepository and returns its Result unchanged, adding no logic of its own.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.data.repository.ConnectedPlatformsRepository
import com.elnevia.core.types.language.W3WRFC5646Language
import javax.inject.Inject

class RequestOTPUseCase @Inject constructor(
    private val repository: ConnectedPlatformsRepository
) {
    suspend operator fun invoke(
        phoneNumber: String,
        platform: String,
        language: W3WRFC5646Language?
    ): Result<Unit> = repository.requestOTP(phoneNumber, platform, language)
}
