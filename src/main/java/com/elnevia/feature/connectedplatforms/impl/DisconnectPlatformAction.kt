package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem

/**
 * Disconnect callback for a connected platform row; sends [ConnectedPlatformsAction.DisconnectPlatform]
 * for the row's connection.
 */
internal class DisconnectPlatformAction(
    private val onAction: (ConnectedPlatformsAction) -> Unit,
    private val item: ConnectedPlatformListItem,
) : () -> Unit {
    /**
     * item must be a ConnectedPlatformListItem.Item; a Header fails the cast with
     * ClassCastException when invoked.
     */
    override fun invoke() {
        onAction(
            ConnectedPlatformsAction.DisconnectPlatform(
                (item as ConnectedPlatformListItem.Item).connection,
            ),
        )
    }
}
