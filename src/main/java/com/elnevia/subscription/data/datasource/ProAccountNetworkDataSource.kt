/*
 * Declares the suspending network operations for a pro account: email and password login, user
 * info, device-code sign-in and connection, subscription listing and creation, and linking
 * messaging platforms to a phone number through an OTP request and verification. Each call reports
 * its outcome as a Kotlin Result wrapping a DTO, an Int or Unit.
 */
package com.elnevia.subscription.data.datasource

import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.subscription.data.dto.AuthenticationInfoDto
import com.elnevia.subscription.data.dto.AvailablePlatformsResponseDto
import com.elnevia.subscription.data.dto.ConnectedPlatformsResponseDto
import com.elnevia.subscription.data.dto.DeviceCodeDto
import com.elnevia.subscription.data.dto.LoginResponseDto
import com.elnevia.subscription.data.dto.SubscriptionsResponseDto
import com.elnevia.subscription.data.dto.UserInfoDto

interface ProAccountNetworkDataSource {

    suspend fun login(
        email: String,
        password: String
    ): Result<LoginResponseDto>

    suspend fun userInfo(): Result<UserInfoDto>

    suspend fun checkLoginStatus(
        deviceCode: String
    ): Result<AuthenticationInfoDto>

    suspend fun requestDeviceCode(
        platform: String,
        deviceName: String
    ): Result<DeviceCodeDto>

    suspend fun connectDevice(userCode: String): Result<Unit>

    suspend fun disconnectDevice(deviceCode: String): Result<Unit>

    /**
     * isCurrent may be omitted and then defaults to null; defaults declared here apply to every
     * implementation, because Kotlin forbids an override from restating them.
     */
    suspend fun getSubscriptions(
        isCurrent: Boolean? = null
    ): Result<SubscriptionsResponseDto>

    suspend fun createNewSubscription(planId: Int): Result<Int>

    suspend fun getAvailablePlatforms(): Result<AvailablePlatformsResponseDto>

    /**
     * language may be omitted, in which case it defaults to null.
     */
    suspend fun requestMessagingOTP(
        phoneNumber: String,
        platform: String,
        language: W3WRFC5646Language? = null
    ): Result<Unit>

    suspend fun verifyMessagingOTP(
        phoneNumber: String,
        platform: String,
        otp: String
    ): Result<Unit>

    suspend fun getConnectedPlatforms(): Result<ConnectedPlatformsResponseDto>

    suspend fun disconnectMessagingPlatform(
        phoneNumber: String,
        platform: String
    ): Result<Unit>

}
