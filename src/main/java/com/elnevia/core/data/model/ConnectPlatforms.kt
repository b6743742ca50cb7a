/*
 * Turns subscription DTOs for connected and available platforms into core models. Each response
 * converter hands every entry to a per-category converter, which renames the DTO subtype to
 * platform. Available entries take their category from the list they came from and their
 * connection type from ConnectionType.fromId.
 */
package com.elnevia.core.data.model

import com.elnevia.subscription.data.dto.AutomotiveConnectedPlatformDto
import com.elnevia.subscription.data.dto.AvailablePlatformDto
import com.elnevia.subscription.data.dto.AvailablePlatformsResponseDto
import com.elnevia.subscription.data.dto.ConnectedPlatformsDto
import com.elnevia.subscription.data.dto.ConnectedPlatformsResponseDto
import com.elnevia.subscription.data.dto.MessagingConnectedPlatformDto
import com.elnevia.subscription.data.dto.WearableConnectedPlatformDto

/**
 * The language passes through unchanged; only the nested platform lists are converted.
 */
fun ConnectedPlatformsResponseDto.toModel(): ConnectedPlatformsResponse {
    return ConnectedPlatformsResponse(
        language,
        platforms.toModel()
    )
}

/**
 * Each list is mapped entry by entry, keeping its order and size, and named arguments put each
 * list in the right slot even though the local order differs.
 */
fun ConnectedPlatformsDto.toModel(): ConnectedPlatforms {
    val automotive = this.automotive.map { it.toModel() }
    val messaging = this.messaging.map { it.toModel() }
    val wearables = this.wearables.map { it.toModel() }
    return ConnectedPlatforms(
        messaging = messaging,
        automotive = automotive,
        wearables = wearables
    )
}

/**
 * Copies all five fields, renaming subtype to platform; the wearable converter below does the
 * same.
 */
fun AutomotiveConnectedPlatformDto.toModel(): AutomotiveConnectedPlatform {
    return AutomotiveConnectedPlatform(
        deviceCode = deviceCode,
        deviceName = deviceName,
        platform = subtype,
        displayName = displayName,
        createdAt = createdAt
    )
}

fun WearableConnectedPlatformDto.toModel(): WearableConnectedPlatform {
    return WearableConnectedPlatform(
        deviceCode = deviceCode,
        deviceName = deviceName,
        platform = subtype,
        displayName = displayName,
        createdAt = createdAt
    )
}

/**
 * Carries a phone number where the device entries carry a device code and name.
 */
fun MessagingConnectedPlatformDto.toModel(): MessagingConnectedPlatform {
    return MessagingConnectedPlatform(
        phoneNumber = phoneNumber,
        platform = subtype,
        displayName = displayName,
        createdAt = createdAt
    )
}

fun AvailablePlatformsResponseDto.toModel(): AvailablePlatforms {

    // An entry listed under automotive is tagged AUTOMOTIVE whatever its contents.
    val automotive = this.platforms.automotive.map {
        it.toModel(type = SupportedPlatformTypes.AUTOMOTIVE)
    }
    val messaging = this.platforms.messaging.map {
        it.toModel(type = SupportedPlatformTypes.MESSAGING)
    }
    val wearables = this.platforms.wearables.map {
        it.toModel(type = SupportedPlatformTypes.WEARABLES)
    }
    return AvailablePlatforms(
        automotive = automotive,
        messaging = messaging,
        wearables = wearables
    )
}

fun AvailablePlatformDto.toModel(type: SupportedPlatformTypes): AvailablePlatform {

    // An unknown connection type string does not fail but becomes UNSUPPORTED.
    return AvailablePlatform(
        platform = this.subtype,
        displayName = this.displayName,
        type = type,
        connectionType = ConnectionType.fromId(this.connectionType)
    )
}
