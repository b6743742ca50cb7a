/*
 * Holds measurement settings as one immutable value; callers must supply endpointUrl and
 * clientAdsConfigVersion, which may be null.
 */
package com.elnevia.feature.ads.config

data class MobileMeasurementConfig(
    val endpointUrl: String,
    val clientAdsConfigVersion: String?,
    val clientContractId: String = "android_ads_v4",
    val isProductionEnvironment: Boolean = false,
)
