/*
 * Draws the region picker's rows: a selectable row for each region and a centred message for an
 * empty search. Both take their data and the selection from the caller.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenrera.resources.R

/**
 * One row of the region list: flag, country name and calling code; the selected region is ticked.
 */
@Composable
internal fun PhoneRegionPickerItem(
    region: PhoneRegion,
    isSelected: Boolean,
    onRegionSelected: () -> Unit,
) {
    // clickable comes before padding, so the whole padded row is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onRegionSelected)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = region.flag, style = MaterialTheme.typography.bodyLarge)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the name all the width left after the flag and the code, which pushes
        // the code and the tick to the end.
        Text(
            text = region.displayName,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge
        )
        Text(text = region.code, style = MaterialTheme.typography.bodyMedium)
        // The spacer is added only together with the tick, so unselected rows end flush at the
        // code.
        if (isSelected) {
            Spacer(modifier = Modifier.width(12.dp))
            // With contentDescription null, accessibility services treat the tick as decorative.
            Icon(imageVector = Icons.Default.Check, contentDescription = null)
        }
    }
}

/**
 * The no-results row shown when no region matches the search.
 */
@Composable
internal fun PhoneRegionPickerEmpty() {
    // The text fills the width and is centred, so the message sits in the middle of the list.
    Text(
        text = stringResource(R.string.connected_platforms_region_search_no_results),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
