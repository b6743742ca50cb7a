package com.elnevia.feature.connectedplatforms.impl.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.asString
import com.fenrera.resources.R

@Composable
internal fun Platform.label(): String = when {
    // AAOS needs both id and type to match, and its label ignores the name.
    id == Platform.AAOS.id && type == Platform.AAOS.type -> stringResource(id = R.string.aaos_app)
    // Messaging and wearable names are wrapped in a type-specific label string.
    type == SupportedPlatformTypes.MESSAGING -> stringResource(
        id = R.string.connected_platforms_messaging_platforms_label,
        name.asString()
    )

    type == SupportedPlatformTypes.WEARABLES -> stringResource(
        id = R.string.connected_platforms_wearables_label,
        name.asString()
    )

    else -> name.asString()
}
