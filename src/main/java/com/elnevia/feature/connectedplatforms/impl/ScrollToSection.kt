package com.elnevia.feature.connectedplatforms.impl

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem

/**
 * Scrolls the list to the last connection of the given platform type, if there is one.
 */
internal suspend fun scrollToSection(
    state: State<ConnectedPlatformsState>,
    section: SupportedPlatformTypes,
    listState: LazyListState,
) {
    val connected = state.value.connected
    // The last matching row wins: messaging connections at 1 and 2 give 2. No match gives -1, so
    // the function returns without scrolling.
    val placeOfType = connected.indexOfLast { item ->
        item is ConnectedPlatformListItem.Item && item.connection.platform.type == section
    }.takeIf { it >= 0 } ?: return
    listState.animateScrollToItem(placeOfType)
}
