/*
 * Rows of the connected-platforms list: a Header row carries a platform type, and each Item row
 * wraps one Connection.
 */
package com.elnevia.feature.connectedplatforms.impl.model

import com.elnevia.core.data.model.SupportedPlatformTypes

sealed class ConnectedPlatformListItem {
    data class Header(val platformType: SupportedPlatformTypes) : ConnectedPlatformListItem()
    data class Item(val connection: Connection) : ConnectedPlatformListItem()
}
