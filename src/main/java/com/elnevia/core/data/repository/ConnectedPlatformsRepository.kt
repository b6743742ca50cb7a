package com.elnevia.core.data.repository

import com.elnevia.core.data.model.AvailablePlatforms
import com.elnevia.core.data.model.ConnectedPlatformsResponse
import com.elnevia.core.types.language.W3WRFC5646Language

/**
 * Every call reports failure through its Result. Connecting by OTP takes two steps: requestOTP
 * first, then verifyOTP with the same phone number and platform id, plus the code the user
 * received. An OTP platform is disconnected by platform id and phone number, and a device by its
 * device code. connectDevice takes a user code instead of a device code.
 */
interface ConnectedPlatformsRepository {

    /**
     * Fetches the list of currently connected platforms for the user.
     *
     * @return A [Result] containing the [ConnectedPlatformsResponse] on success, or a failure.
     */
    suspend fun getConnectedPlatforms(): Result<ConnectedPlatformsResponse>

    /**
     * Fetches the list of platforms the user can connect.
     */
    suspend fun getAvailablePlatforms(): Result<AvailablePlatforms>

    /**
     * Requests a one-time password to be sent to the given phone number for the specified
     * platform.
     *
     * @param phoneNumber The phone number to receive the OTP.
     * @param platformId The target platform identifier.
     * @param language The RFC-5646 language for the request.
     * @return A [Result] containing [Unit] on success, or a failure.
     */
    suspend fun requestOTP(
        phoneNumber: String,
        platformId: String,
        language: W3WRFC5646Language?,
    ): Result<Unit>

    /**
     * Verifies OTP for the given platform.
     *
     * @param phoneNumber The phone number used in the previous OTP request.
     * @param platformId The target platform identifier used in the previous OTP request.
     * @param otp The one-time password received by the user.
     * @return A [Result] containing [Unit] on success, or a failure.
     */
    suspend fun verifyOTP(
        phoneNumber: String,
        platformId: String,
        otp: String,
    ): Result<Unit>

    /**
     * Disconnects a connected OTP platform for the given phone number.
     *
     * @param id Platform identifier.
     * @param phoneNumber Phone number linked to the connected account.
     * @return A [Result] containing [Unit] on success, or a failure.
     */
    suspend fun disconnectOTPPlatform(
        id: String,
        phoneNumber: String,
    ): Result<Unit>

    /**
     * Disconnects a connected device by its device code.
     *
     * @param deviceCode Device code identifier.
     * @return A [Result] containing [Unit] on success, or a failure.
     */
    suspend fun disconnectDevice(
        deviceCode: String,
    ): Result<Unit>

    /**
     * Connects a device by its user code.
     *
     * @param userCode User code identifier.
     * @return A [Result] containing [Unit] on success, or a failure.
     */
    suspend fun connectDevice(userCode: String): Result<Unit>
}
