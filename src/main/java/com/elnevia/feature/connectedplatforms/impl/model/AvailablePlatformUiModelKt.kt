/*
 * Maps a data-layer AvailablePlatform to its UI model, resolving the Platform from its id, type
 * and display name and copying the connection type unchanged.
 */
@file:JvmName("AvailablePlatformUiModelKt")

package com.elnevia.feature.connectedplatforms.impl.model

import com.elnevia.core.data.model.AvailablePlatform

fun AvailablePlatform.toUiModel(): AvailablePlatformUiModel {
    return AvailablePlatformUiModel(
        platform = Platform.of(this.platform, this.type, this.displayName),
        connectionType = this.connectionType
    )
}
