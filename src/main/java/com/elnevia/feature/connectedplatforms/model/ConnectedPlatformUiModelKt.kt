/*
 * Maps core data records to UI models, and messaging UI models to and from MessagingPlatformData.
 * Each mapper matches the raw platform string against known SupportedPlatforms ids. Any other id
 * falls back to an Unknown variant that carries the raw id and display name, so unrecognised
 * platforms still get a model.
 */
@file:JvmName("ConnectedPlatformUiModelKt")

package com.elnevia.feature.connectedplatforms.model

import com.elnevia.core.data.model.AutomotiveConnectedPlatform
import com.elnevia.core.data.model.AvailablePlatform
import com.elnevia.core.data.model.MessagingConnectedPlatform
import com.elnevia.core.data.model.SupportedPlatformTypes

/**
 * Only the phone number is passed to WhatsApp. For other ids the raw platform string becomes the
 * model's id.
 */
fun MessagingConnectedPlatform.toUiModel(): ConnectedPlatformUiModel {
    return when (platform) {
        SupportedPlatforms.WHATSAPP.id -> WhatsApp(formattedPhone = phoneNumber)
        else -> UnknownMessagingPlatform(
            id = platform,
            displayName = displayName,
            formattedPhone = phoneNumber
        )
    }
}

fun AutomotiveConnectedPlatform.toUiModel(): ConnectedPlatformUiModel {
    // Scales seconds to milliseconds, so 1,700,000,000 becomes 1,700,000,000,000, which is the
    // value getConnectedOnDescriptionRes formats.
    val createdAtToMillis = createdAt * 1000L
    return when (platform) {
        SupportedPlatforms.AAOS.id -> AAOS(
            createdAt = createdAtToMillis,
            deviceCode = deviceCode,
            deviceName = deviceName,
        )

        else -> UnknownAutoPlatform(
            id = platform,
            displayName = displayName,
            createdAt = createdAtToMillis,
            deviceCode = deviceCode,
            deviceName = deviceName
        )
    }
}

/**
 * Available platforms carry no phone, device or timestamp, so models are built with defaults. The
 * outer when has no else, so a new SupportedPlatformTypes entry needs a branch here.
 */
fun AvailablePlatform.toUiModel(): ConnectedPlatformUiModel {
    return when (type) {
        SupportedPlatformTypes.MESSAGING -> {
            when (platform) {
                SupportedPlatforms.WHATSAPP.id -> WhatsApp()
                else -> UnknownMessagingPlatform(
                    id = platform,
                    displayName = displayName,
                )
            }
        }
        SupportedPlatformTypes.AUTOMOTIVE -> {
            when (platform) {
                SupportedPlatforms.AAOS.id -> AAOS()
                else -> UnknownAutoPlatform(
                    id = platform,
                    displayName = displayName,
                )
            }
        }
    }
}

/**
 * displayName is stored only for unknown platforms and is null for known ones.
 */
fun MessagingPlatformUiModel.toData(): MessagingPlatformData {
    return MessagingPlatformData(
        id,
        if (this is UnknownMessagingPlatform) displayName else null,
        phoneNumber
    )
}

/**
 * A stored null displayName falls back to the id, so an unknown platform always gets a name.
 */
fun MessagingPlatformData.toUiModel(): MessagingPlatformUiModel {
    return when (SupportedPlatforms.fromId(id)) {
        SupportedPlatforms.WHATSAPP -> WhatsApp()
        else -> UnknownMessagingPlatform(
            id = id,
            displayName = displayName ?: id
        )
    }
}
