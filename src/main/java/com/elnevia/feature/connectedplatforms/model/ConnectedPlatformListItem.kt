/*
 * Rows of the connected-platforms list: a Header per platform type, or a Platform row wrapping one
 * model.
 */
package com.elnevia.feature.connectedplatforms.model

import com.elnevia.core.data.model.SupportedPlatformTypes

sealed class ConnectedPlatformListItem {
    data class Header(val platformType: SupportedPlatformTypes) : ConnectedPlatformListItem()
    data class Platform(val platform: ConnectedPlatformUiModel) : ConnectedPlatformListItem()
}
