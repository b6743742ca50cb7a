/*
 * Turns an OCR connected-platform step into an analytics event: the first overload dispatches on
 * the params subtype to the automotive or wearable overload. Each of those picks its platform's
 * event name from the enum, builds extras of scan mode plus non-blank device details, and passes
 * them to connectedPlatformsEvent.
 */
package com.elnevia.feature.ocr.impl.util

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.model.WearableParams
import java.util.Locale

fun AnalyticsEvents.ocrConnectedPlatformEvent(
    event: OcrConnectedPlatformEvent,
    params: DeviceLinkParams,
    scanSource: OcrScanSource,
) {
    // The smart cast sends these calls to the more specific AutomotiveParams and WearableParams
    // overloads, so this function does not call itself.
    when (params) {
        is AutomotiveParams -> ocrConnectedPlatformEvent(event, params, scanSource)
        is WearableParams -> ocrConnectedPlatformEvent(event, params, scanSource)
    }
}

fun AnalyticsEvents.ocrConnectedPlatformEvent(
    event: OcrConnectedPlatformEvent,
    params: AutomotiveParams,
    scanSource: OcrScanSource,
) {
    val eventName = event.car
    val platformName = SupportedPlatformTypes.AUTOMOTIVE.id
    val extras = buildMap {
        put("scan_mode", scanSource.toScanModeValue())
        params.automotiveType?.id?.let { put("trigger_platform", it) }
        // Blank strings are dropped like nulls, so an oem of "  " adds no aaos_oem key.
        params.oem?.takeIf { it.isNotBlank() }?.let { put("aaos_oem", it) }
        params.carBrand?.takeIf { it.isNotBlank() }?.let { put("brand", it) }
        params.carModel?.takeIf { it.isNotBlank() }?.let { put("car_model", it) }
    }
    connectedPlatformsEvent(
        event = eventName,
        type = platformName,
        platform = "auto",
        extraParams = extras,
    )
}

fun AnalyticsEvents.ocrConnectedPlatformEvent(
    event: OcrConnectedPlatformEvent,
    params: WearableParams,
    scanSource: OcrScanSource,
) {
    val eventName = event.watch
    val platformName = SupportedPlatformTypes.WEARABLES.id
    // Locale.ROOT keeps the lowercased platform label the same whatever the device locale is.
    val wearablePlatform = params.platform.lowercase(Locale.ROOT)
    val extras = buildMap {
        put("scan_mode", scanSource.toScanModeValue())
        params.brand?.takeIf { it.isNotBlank() }?.let { put("brand", it) }
        params.model?.takeIf { it.isNotBlank() }?.let { put("watch_model", it) }
    }
    connectedPlatformsEvent(
        event = eventName,
        type = platformName,
        platform = wearablePlatform,
        extraParams = extras,
    )
}

private fun OcrScanSource.toScanModeValue(): String = when (this) {
    OcrScanSource.Live -> "live"
    OcrScanSource.Preview -> "preview"
    // Photo and Import have no scan mode value of their own, so both are reported as unknown.
    OcrScanSource.Photo,
    OcrScanSource.Import,
    -> "unknown"
}
