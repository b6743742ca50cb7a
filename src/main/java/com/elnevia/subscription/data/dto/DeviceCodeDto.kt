package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of pro/devices/authorize: the device polls pro/devices/status with device_code while the
 * user enters user_code on a signed-in phone.
 */
@Serializable
data class DeviceCodeDto(
    @SerialName("device_code") val deviceCode: String,
    @SerialName("user_code") val userCode: String,
)
