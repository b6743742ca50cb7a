/*
 * Flattens a Platform to id, type and an optional display name so it can be parcelled or
 * serialized. toPlatform rebuilds it through Platform.of.
 */
package com.elnevia.feature.connectedplatforms.impl.model

import android.os.Parcelable
import com.elnevia.core.data.model.SupportedPlatformTypes
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import com.elnevia.core.designsystem.utils.UiText

@Parcelize
@Serializable
data class PlatformData(
    val id: String,
    val type: SupportedPlatformTypes,
    val displayName: String? = null,
) : Parcelable

/**
 * A null displayName falls back to the id, so an unmatched platform is shown by its raw id.
 */
internal fun PlatformData.toPlatform() = Platform.of(
    id = id,
    type = type,
    displayName = displayName ?: id,
)

/**
 * Only dynamic names are kept. Predefined resource names become null, and toPlatform resolves
 * those entries again by id and type.
 */
internal fun Platform.toData() = PlatformData(
    id = id,
    type = type,
    displayName = (name as? UiText.DynamicString)?.value
)
