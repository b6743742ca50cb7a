/*
 * Carries one automotive platform's identifiers and optional vehicle details, serializable with
 * kotlinx.serialization and parcelable between Android components.
 */
package com.elnevia.feature.connectedplatforms.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only the four vehicle fields default to null, so decoding tolerates their absence but fails
 * without the id or name fields.
 */
@Serializable
@Parcelize
data class AutomotivePlatformData(
    val id: String,
    val deviceCode: String,
    val deviceName: String,
    val displayName: String,
    val automotiveTypeId: String? = null,
    val carBrand: String? = null,
    val carModel: String? = null,
    val oem: String? = null,
) : Parcelable
