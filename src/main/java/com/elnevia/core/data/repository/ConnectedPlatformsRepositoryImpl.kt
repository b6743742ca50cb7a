/*
 * Exposes connected-platform operations by delegating every call to ProAccountNetworkDataSource
 * and returning its Result. The two list queries convert a successful payload with toModel. The
 * OTP, disconnect and device calls return the data source's Result<Unit> unchanged. The class
 * keeps no state of its own, so one injected instance can serve all callers.
 */
package com.elnevia.core.data.repository

import com.elnevia.core.data.model.AvailablePlatforms
import com.elnevia.core.data.model.ConnectedPlatformsResponse
import com.elnevia.core.data.model.toModel
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectedPlatformsRepositoryImpl @Inject constructor(
    private val connectedPlatformsDataSource: ProAccountNetworkDataSource
) : ConnectedPlatformsRepository {

    /**
     * Result.map converts only a success value; a failure from the data source passes through with
     * its exception unchanged.
     */
    override suspend fun getConnectedPlatforms(): Result<ConnectedPlatformsResponse> {
        return connectedPlatformsDataSource.getConnectedPlatforms()
            .map { it.toModel() }
    }


    /**
     * Same pattern as getConnectedPlatforms: success is converted with toModel, failure is
     * returned as is.
     */
    override suspend fun getAvailablePlatforms(): Result<AvailablePlatforms> {
        return connectedPlatformsDataSource.getAvailablePlatforms()
            .map { it.toModel() }
    }

    /**
     * platformId is sent as the data source's platform argument, and a null language is forwarded
     * unchanged.
     */
    override suspend fun requestOTP(
        phoneNumber: String,
        platformId: String,
        language: W3WRFC5646Language?
    ): Result<Unit> {
        return connectedPlatformsDataSource.requestMessagingOTP(
            phoneNumber = phoneNumber,
            platform = platformId,
            language = language
        )
    }

    override suspend fun verifyOTP(
        phoneNumber: String,
        platformId: String,
        otp: String
    ): Result<Unit> {
        return connectedPlatformsDataSource.verifyMessagingOTP(
            phoneNumber = phoneNumber,
            platform = platformId,
            otp = otp
        )
    }

    /**
     * The parameter id is sent as platform, so callers pass the platform identifier here.
     */
    override suspend fun disconnectOTPPlatform(id: String, phoneNumber: String): Result<Unit> {
        return connectedPlatformsDataSource.disconnectMessagingPlatform(
            platform = id,
            phoneNumber = phoneNumber
        )
    }

    override suspend fun connectDevice(userCode: String): Result<Unit> {
        return connectedPlatformsDataSource.connectDevice(userCode = userCode)
    }

    /**
     * deviceCode is passed positionally rather than by name, unlike the other calls.
     */
    override suspend fun disconnectDevice(deviceCode: String): Result<Unit> {
        return connectedPlatformsDataSource.disconnectDevice(deviceCode)
    }

}
