/*
 * Pairs a resolved Platform with the ConnectionType used to link it.
 */
package com.elnevia.feature.connectedplatforms.impl.model

import com.elnevia.core.data.model.ConnectionType

data class AvailablePlatformUiModel(
    val platform: Platform,
    val connectionType: ConnectionType
)
