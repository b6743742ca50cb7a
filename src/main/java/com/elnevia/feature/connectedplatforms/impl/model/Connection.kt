/*
 * Models a linked platform either as a device-code link for automotive and wearable devices or as
 * a phone-number OTP link for messaging, and maps data-layer records and device-link parameters
 * into these models. The connected-platform mappers set connectedAt from createdAt, which
 * connectedOn turns into display text, while the parameter mappers leave connectedAt null.
 */
package com.elnevia.feature.connectedplatforms.impl.model

import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.feature.connectedplatforms.impl.util.DateTimeParser
import com.fenrera.resources.R
import com.elnevia.core.data.model.AutomotiveConnectedPlatform
import com.elnevia.core.data.model.MessagingConnectedPlatform
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.data.model.WearableConnectedPlatform
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.model.WearableParams

sealed interface Connection {
    val platform: Platform

    data class DeviceCode(
        override val platform: Platform,
        val deviceCode: String,
        val deviceName: String,
        val connectedAt: Long? = null,
        val automotive: AutomotiveMetadata? = null,
        val wearable: WearableMetadata? = null
    ) : Connection {
        /**
         * Null when connectedAt is null. Otherwise the formatted time fills the
         * automotive_connection_time string, with each ordinary space replaced by a non-breaking
         * space so the date is not broken across lines.
         */
        val connectedOn: UiText?
            get() {
                val date = connectedAt?.let { DateTimeParser.formatTimestamp(it) }
                return date?.let {
                    UiText.StringResource(
                        R.string.automotive_connection_time, args = arrayOf(it.replace(" ", "\u00A0"))
                    )
                }
            }
    }

    data class Otp(
        override val platform: Platform,
        val phoneNumber: String
    ) : Connection
}

internal fun MessagingConnectedPlatform.toConnection(): Connection.Otp =
    Connection.Otp(
        platform = Platform.of(
            id = platform,
            type = SupportedPlatformTypes.MESSAGING,
            displayName = displayName
        ),
        phoneNumber = phoneNumber
    )

/**
 * createdAt is multiplied by the Long literal 1000L, so the product is computed as a Long.
 */
internal fun AutomotiveConnectedPlatform.toConnection(): Connection.DeviceCode =
    Connection.DeviceCode(
        platform = Platform.of(
            id = platform,
            type = SupportedPlatformTypes.AUTOMOTIVE,
            displayName = displayName
        ),
        deviceCode = deviceCode,
        deviceName = deviceName,
        connectedAt = createdAt * 1000L
    )

/**
 * Brand is displayName unless it is blank. Model is deviceName with a leading displayName removed
 * and the rest trimmed: "Acme" and "Acme Band 2" give model "Band 2", and a deviceName equal to
 * displayName gives null.
 */
internal fun WearableConnectedPlatform.toConnection(): Connection.DeviceCode =
    Connection.DeviceCode(
        platform = Platform.of(
            id = platform,
            type = SupportedPlatformTypes.WEARABLES,
            displayName = displayName
        ),
        deviceCode = deviceCode,
        deviceName = deviceName,
        connectedAt = createdAt * 1000L,
        wearable = WearableMetadata(
            brand = displayName.takeIf { it.isNotBlank() },
            model = deviceName.removePrefix(displayName).trim().takeIf { it.isNotBlank() }
        )
    )

/**
 * The when has no else branch, so it compiles only while these two cases cover every
 * DeviceLinkParams subtype.
 */
internal fun DeviceLinkParams.toConnection(): Connection.DeviceCode = when (this) {
    is AutomotiveParams -> toConnection()
    is WearableParams -> toConnection()
}

/**
 * Always uses Platform.AAOS and leaves connectedAt null. deviceName joins the non-null values of
 * carBrand and carModel with a space: only carModel "X" gives "X", and neither gives an empty
 * string.
 */
fun AutomotiveParams.toConnection(): Connection.DeviceCode = Connection.DeviceCode(
    platform = Platform.AAOS,
    deviceCode = deviceCode,
    deviceName = listOfNotNull(carBrand, carModel).joinToString(separator = " "),
    automotive = AutomotiveMetadata(
        type = automotiveType,
        carBrand = carBrand,
        carModel = carModel,
        oem = oem,
    ),
)

/**
 * The display name falls back to the platform id when brand is null. deviceName is joined the same
 * way as in the automotive mapper.
 */
fun WearableParams.toConnection(): Connection.DeviceCode = Connection.DeviceCode(
    platform = Platform.of(
        id = platform,
        type = SupportedPlatformTypes.WEARABLES,
        displayName = brand ?: platform
    ),
    deviceCode = deviceCode,
    deviceName = listOfNotNull(brand, model).joinToString(separator = " "),
    wearable = WearableMetadata(
        brand = brand,
        model = model,
    ),
)
