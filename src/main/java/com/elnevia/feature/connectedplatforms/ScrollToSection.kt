/*
 * Scrolls a lazy list, with animation, to a platform row of the given section in the current
 * connected list.
 */
package com.elnevia.feature.connectedplatforms

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformListItem

internal suspend fun scrollToSection(
    state: State<ConnectedPlatformsState>,
    section: SupportedPlatformTypes,
    listState: LazyListState
) {
    // This finds the last platform row of the section. For [Header, A, A, Header, B] and section A
    // it gives 2. A missing section gives -1, which becomes null, so no scroll happens.
    val index = state.value.connected.indexOfLast { item ->
        item is ConnectedPlatformListItem.Platform && item.platform.platformType == section
    }.takeIf { it >= 0 }
    index?.let { listState.animateScrollToItem(it) }
}
