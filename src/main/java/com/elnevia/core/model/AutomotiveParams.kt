package com.elnevia.core.model

import kotlinx.parcelize.Parcelize

/**
 * A car connection link: the device code to connect with and what the link says about the car.
 */
@Parcelize
data class AutomotiveParams(
    val deviceCode: String,
    val carBrand: String? = null,
    val carModel: String? = null,
    val oem: String? = null,
    val automotiveType: AutomotiveType? = null,
) : DeviceLinkParams
