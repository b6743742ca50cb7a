/*
 * Builds connected-platform analytics events. Each public helper picks an event name and passes it
 * to the platform-level cpEvent, which merges caller parameters with automotive and wearable
 * metadata into one map. That map goes, with the platform type id and tracking id, to
 * connectedPlatformsEvent. Device helpers choose names by platform type and treat messaging like
 * automotive, while the error helper adds an HTTP-derived error code and skips errors it does not
 * list.
 */
package com.elnevia.feature.connectedplatforms.impl.util

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.api.DeviceLinkEntryPoint
import com.elnevia.feature.connectedplatforms.impl.model.AutomotiveMetadata
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.WearableMetadata
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException

private const val GARMIN = "garmin"
private const val WHATSAPP = "whatsapp"


/**
 * Only a DeviceCode connection carries automotive or wearable metadata; any other Connection
 * subtype passes null for both, so only the platform and extra params are reported.
 */
fun AnalyticsEvents.cpEvent(
    event: String,
    connection: Connection,
    extraParams: Map<String, String> = emptyMap()
) = cpEvent(
    event = event,
    platform = connection.platform,
    automotive = (connection as? Connection.DeviceCode)?.automotive,
    wearable = (connection as? Connection.DeviceCode)?.wearable,
    extraParams = extraParams)

fun AnalyticsEvents.cpEvent(
    event: String,
    platform: Platform,
    automotive: AutomotiveMetadata? = null,
    wearable: WearableMetadata? = null,
    extraParams: Map<String, String> = emptyMap(),
) = buildMap {
    // Extra params go in first, so any metadata key computed below, such as "brand", overwrites a
    // caller-supplied value with the same name.
    putAll(extraParams)
    // trigger_platform is added whenever the automotive type id exists, without the blank check
    // used for the string fields below.
    automotive?.type?.id?.let { put("trigger_platform", it) }
    automotive?.oem?.takeIf { it.isNotBlank() }?.let { put("aaos_oem", it) }
    automotive?.carBrand?.takeIf { it.isNotBlank() }?.let { put("brand", it) }
    automotive?.carModel?.takeIf { it.isNotBlank() }?.let { put("car_model", it) }
    // Automotive carBrand and wearable brand both write "brand"; when both are non-blank, the
    // wearable value is put later and is the one kept.
    wearable?.brand?.takeIf { it.isNotBlank() }?.let { put("brand", it) }
    wearable?.model?.takeIf { it.isNotBlank() }?.let { put("watch_model", it) }
}.let { params ->
    connectedPlatformsEvent(
        event,
        platform.type.id,
        platform.trackingId,
        params
    )
}

/**
 * Known platforms are matched by id, not by instance. WhatsApp and Garmin map to fixed lowercase
 * names and AAOS to "auto", while any other id is just lowercased, so "ABC" is reported as "abc".
 */
val Platform.trackingId: String
    get() = when(this.id) {
        Platform.WhatsApp.id -> WHATSAPP
        Platform.AAOS.id -> "auto"
        Platform.Garmin.id -> GARMIN
        else -> this.id.lowercase()
    }

fun AnalyticsEvents.deviceFoundEvent(
    device: Connection.DeviceCode,
    entryPoint: DeviceLinkEntryPoint
) = cpEvent(
    event = when(device.platform.type) {
        SupportedPlatformTypes.WEARABLES -> "cp_watch_found"
        // Messaging devices fall into the automotive branch and are reported with the same car
        // event name.
        SupportedPlatformTypes.AUTOMOTIVE,
        SupportedPlatformTypes.MESSAGING -> "cp_aaos_car_found"
    },
    connection = device,
    extraParams = mapOf("entry_point" to entryPoint.getTrackingValue())
)

fun AnalyticsEvents.deviceConnectEvent(device: Connection.DeviceCode) =
    cpEvent(
        event = when(device.platform.type) {
            SupportedPlatformTypes.WEARABLES -> "cp_watch_connect"
            SupportedPlatformTypes.AUTOMOTIVE,
            SupportedPlatformTypes.MESSAGING -> "cp_aaos_connect"
        },
        connection = device)

/**
 * Tracks a device connection error based on the exception type
 * @param error The exception that occurred during connection
 * @param device The device code information
 */
fun AnalyticsEvents.deviceConnectErrorEvent(
    error: Throwable,
    device: Connection.DeviceCode) {

    // Only the listed exception types produce an event; any other Throwable returns early and
    // nothing is tracked. Server failures and platform or device-code failures share one generic
    // connection-error name.
    val eventName = when (error) {
        is ConnectedPlatformsException.TooManyDevicesConnectedException ->
            "cp_exceed_connection_limit"

        is ConnectedPlatformsException.ExpiredDeviceCodeException ->
            "cp_verification_expired_error"

        is ConnectedPlatformsException.InvalidUserCodeException ->
            "cp_verification_invalid_error"

        is ServerException,
        is ConnectedPlatformsException.MissingPlatformException,
        is ConnectedPlatformsException.InvalidPlatformException,
        is ConnectedPlatformsException.InvalidDeviceCodeException ->
            "cp_verification_conn_error"
        else -> return
    }
    val params = errorCodeParam(error)
    cpEvent(eventName, device, params)
}

/**
 * Creates a parameter map for error code tracking
 */
fun errorCodeParam(error: Throwable?): Map<String, String> {
   // For a non-null error, toHttpStatusCode always yields an Int, so the map holds one
   // "error_code" entry, for example "500" for an unrecognised Throwable; only a null error gives
   // an empty map.
   return error?.toHttpStatusCode()?.let { mapOf("error_code" to it.toString()) } ?: emptyMap()
}

/**
 * Returns the appropriate paywall trigger platform identifier for a device,
 * or null if not applicable
 */
val Connection.DeviceCode.paywallTriggerPlatform: String?
    get() = when (platform.type) {
        SupportedPlatformTypes.WEARABLES -> {
            // For wearables, use the platform tracking id
            platform.trackingId
        }

        // Returns null when the device has no automotive metadata or that metadata has no type.
        SupportedPlatformTypes.AUTOMOTIVE,
        SupportedPlatformTypes.MESSAGING -> {
            // For automotive and messaging, use the specific automotive type
            automotive?.type?.id
        }
    }


private fun DeviceLinkEntryPoint.getTrackingValue() = when(this) {
    DeviceLinkEntryPoint.SCANNER -> "scanner"
    DeviceLinkEntryPoint.OCR -> "ocr"
}
