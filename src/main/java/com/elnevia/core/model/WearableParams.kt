package com.elnevia.core.model

import kotlinx.parcelize.Parcelize

/**
 * A wearable connection link: the device code, the platform id (upper case) and the optional
 * brand and model of the watch.
 */
@Parcelize
data class WearableParams(
    val deviceCode: String,
    val platform: String,
    val brand: String? = null,
    val model: String? = null,
) : DeviceLinkParams
