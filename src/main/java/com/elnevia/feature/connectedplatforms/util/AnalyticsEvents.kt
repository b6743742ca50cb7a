/*
 * Wraps connectedPlatformsEvent so callers pass a ConnectedPlatformUiModel: the platform id
 * becomes a short analytics name, and automotive platforms add their car details to the
 * parameters.
 */
package com.elnevia.feature.connectedplatforms.util

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.model.AutomotiveType
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.SupportedPlatforms

private const val AAOS = "auto"
private const val WHATSAPP = "whatsapp"

internal fun AnalyticsEvents.cpEvent(
    event: String,
    platform: ConnectedPlatformUiModel,
    extraParams: Map<String, String> = emptyMap()
) = connectedPlatformsEvent(
    event,
    triggerPlatform = platform.platformType.id,
    cpPlatform = when (platform.id) {
        // WhatsApp and AAOS ids get fixed short names; any other platform id is sent unchanged.
        SupportedPlatforms.WHATSAPP.id -> WHATSAPP
        SupportedPlatforms.AAOS.id -> AAOS
        else -> platform.id
    },
    params = if (platform is AutomotivePlatformUiModel) {
        buildMap {
            // Extra params go in first, so the car fields below replace caller values under the
            // same key; null fields and a blank oem, brand or model are skipped.
            putAll(extraParams)
            platform.automotiveType?.id?.let { put("trigger_platform", it) }
            platform.oem?.takeIf { it.isNotBlank() }?.let { put("aaos_oem", it) }
            platform.carBrand?.takeIf { it.isNotBlank() }?.let { put("brand", it) }
            platform.carModel?.takeIf { it.isNotBlank() }?.let { put("car_model", it) }
        }
    } else {
        extraParams
    }
)
