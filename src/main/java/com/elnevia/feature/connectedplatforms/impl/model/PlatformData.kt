package com.elnevia.feature.connectedplatforms.impl.model

import android.os.Parcelable

import com.elnevia.core.data.model.SupportedPlatformTypes

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * This is both Parcelable and Serializable, so new fields must support both.
 */
@Parcelize
@Serializable
data class PlatformData(
    val id: String,
    val type: SupportedPlatformTypes,
    val displayName: String? = null,
) : Parcelable
