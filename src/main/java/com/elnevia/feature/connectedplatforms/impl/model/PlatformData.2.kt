package com.elnevia.feature.connectedplatforms.impl.model

import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.UiText
import kotlinx.serialization.Serializable

@Serializable
internal data class PlatformData(
    val id: String,
    val type: SupportedPlatformTypes,
    val displayName: String? = null
)

internal fun PlatformData.toPlatform() = Platform.of(
    id = id,
    type = type,
    name = displayName ?: id,
)

/**
 * Only a DynamicString name is kept; any other UiText becomes null, so toPlatform then shows the
 * id.
 */
internal fun Platform.toData() = PlatformData(
    id = id,
    type = type,
    displayName = (name as? UiText.DynamicString)?.value
)
