/*
 * Renders one platform row from its model and reports taps to the caller. The row keeps no state,
 * and only the icon tint reflects the Pro status.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.availableplatforms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elnevia.core.designsystem.utils.asPainter
import com.elnevia.feature.connectedplatforms.impl.model.AvailablePlatformUiModel
import com.elnevia.feature.connectedplatforms.impl.model.label

/**
 * One row of the available platforms sheet: the platform's icon and label. A tap hands the row's
 * model to [onClicked]; the Pro check happens where the connection starts.
 */
@Composable
internal fun AvailablePlatformUiModel.availablePlatformListItem(
    onClicked: (AvailablePlatformUiModel) -> Unit,
    isPro: Boolean,
) {
    // Inside clickable, this refers to the receiver model, not a scope. Padding comes after
    // clickable, so the ripple and the touch area cover the padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClicked(this) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There is no content description because the label text beside the icon names the
        // platform. Pro users see the secondary color and others see the outline color.
        Icon(
            painter = platform.icon.asPainter(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (isPro) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.outline
        )
        Text(text = platform.label(), style = MaterialTheme.typography.bodyLarge)
    }
}
