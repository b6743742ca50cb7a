/*
 * Draws one row of the connected-platforms lazy list, chosen by the item at the given index. A
 * header row shows a section title for the messaging or automotive platform type. A platform row
 * shows the platform and a disconnect action that sends a DisconnectPlatform action through
 * onAction. A divider follows it when the next entry is also a platform.
 */
package com.elnevia.feature.connectedplatforms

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel

/**
 * Both lists are read by index, so index must be valid in items. The divider check reads
 * state.connected rather than items.
 */
@Composable
internal fun LazyItemScope.ConnectedPlatformItemContent(
    index: Int,
    items: List<ConnectedPlatformListItem>,
    state: ConnectedPlatformsState,
    onAction: (ConnectedPlatformsAction) -> Unit,
) {
    // A smart cast on item inside when lets each branch read fields specific to Header or
    // Platform.
    val item = items[index]
    when (item) {
        is ConnectedPlatformListItem.Header -> {
            // Both header branches use the same background, padding and style, and differ only in
            // their string resource.
            when (item.platformType) {
                SupportedPlatformTypes.MESSAGING -> {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceContainer)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        text = stringResource(R.string.connected_platforms_messaging_platforms_header),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                SupportedPlatformTypes.AUTOMOTIVE -> {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceContainer)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        text = stringResource(R.string.automotive),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }

        is ConnectedPlatformListItem.Platform -> {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                when (val platform = item.platform) {
                    is MessagingPlatformUiModel,
                    is AutomotivePlatformUiModel -> {
                        // The key covers onAction and platform, so the same lambda instance is
                        // reused across recompositions until either changes. A new instance could
                        // otherwise make PlatformItem recompose needlessly.
                        val onDisconnect = remember(onAction, platform) {
                            { onAction(ConnectedPlatformsAction.DisconnectPlatform(platform)) }
                        }
                        PlatformItem(
                            platform,
                            onDisconnect,
                        )
                    }
                }

                // Divider only between consecutive platform rows, not before a header
                val nextItem = state.connected.getOrNull(index + 1)
                // getOrNull returns null past the end, so the final row gets no divider. For
                // example, in [Header, P, P, Header, P] only index 1 draws one.
                if (nextItem is ConnectedPlatformListItem.Platform) {
                    HorizontalDivider(
                        color = MaterialTheme.colorScheme.outlineVariant,
                        thickness = 1.dp
                    )
                }
            }
        }
    }
}
