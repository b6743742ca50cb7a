/*
 * Draws one row of the connected-platforms lazy list, chosen by index. Header rows show a
 * localized section title on a surface-container background. Connection rows show a ConnectionItem
 * with a remembered disconnect callback, plus a divider only when the following entry is also a
 * connection.
 */
package com.elnevia.feature.connectedplatforms.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem

/**
 * Content of one row of the connected platforms list: a section header, or a connection followed
 * by a divider when the next row is also a connection.
 */
@Composable
internal fun LazyItemScope.ConnectedPlatformItemContent(
    items: List<ConnectedPlatformListItem>,
    index: Int,
    onAction: (ConnectedPlatformsAction) -> Unit,
    state: ConnectedPlatformsState,
) {
    // The index must lie within items, since direct indexing throws otherwise.
    val item = items[index]
    when (item) {
        is ConnectedPlatformListItem.Header -> Text(
            text = stringResource(
                id = when (item.platformType) {
                    // This when is used as a value, so it must cover every platform type; a new
                    // type needs its own header string here.
                    SupportedPlatformTypes.MESSAGING -> R.string.connected_platforms_messaging_platforms_header
                    SupportedPlatformTypes.AUTOMOTIVE -> R.string.automotive
                    SupportedPlatformTypes.WEARABLES -> R.string.connected_platforms_wearables_header
                },
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        is ConnectedPlatformListItem.Item -> Column(
            verticalArrangement = Arrangement.Top,
        ) {
            // Kept across recompositions until the callback or the item changes.
            ConnectionItem(
                connection = item.connection,
                onDisconnectPlatform = remember(onAction, item) {
                    // Here item is already known to be an Item, so the cast inside
                    // DisconnectPlatformAction holds. Keying remember on onAction and item gives a
                    // new callback only when either changes.
                    DisconnectPlatformAction(
                        onAction = onAction,
                        item = item,
                    )
                },
            )
            // The next row is read from state.connected rather than items. getOrNull returns null
            // past the end, so the last row gets no divider: with 5 rows, index 4 looks up 5 and
            // finds null.
            if (state.connected.getOrNull(index + 1) is ConnectedPlatformListItem.Item) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant,
                )
            }
        }
    }
}
