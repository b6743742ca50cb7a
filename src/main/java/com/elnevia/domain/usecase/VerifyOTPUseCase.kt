/*
 * Passes OTP verification for a phone number and platform to the connected-platforms repository
 * and returns the repository's result unchanged.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.data.repository.ConnectedPlatformsRepository
import javax.inject.Inject

class VerifyOTPUseCase @Inject constructor(private val repository: ConnectedPlatformsRepository) {
    /**
     * The arguments reach the repository without any checks.
     */
    suspend operator fun invoke(phoneNumber: String, platform: String, otp: String) =
        repository.verifyOTP(phoneNumber, platform, otp)
}
