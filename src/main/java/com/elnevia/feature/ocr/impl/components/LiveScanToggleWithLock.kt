/*
 * Draws a stateless live-scan switch with a caption under it and, when isLocked is true, a small
 * lock icon over the switch's top-end corner. The caller owns the checked state. Taps go out
 * through onCheckChanged, and the switch only changes when the caller passes a new isChecked.
 * isLocked affects only what is drawn, so taps still reach the callback.
 */
package com.elnevia.feature.ocr.impl.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.ocr.impl.R

@Composable
fun LiveScanToggleWithLock(
    isLocked: Boolean,
    isChecked: Boolean,
    onCheckChanged: (Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box centres the switch and gives the lock image the same bounds to align against, so
        // the icon overlaps the switch instead of taking its own space.
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The thumb is white in both states. Only the track and border tell on from off: a
            // brand track with no border when checked, and a primaryContainer track with a white
            // border when unchecked.
            Switch(
                checked = isChecked, onCheckedChange = onCheckChanged,
                modifier = Modifier
                    .w3wTestTag("ocr.liveScanToggle")
                    .padding(0.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = MaterialTheme.w3wColorScheme.brand,
                    checkedBorderColor = Color.Transparent,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = MaterialTheme.colorScheme.primaryContainer,
                    uncheckedBorderColor = Color.White,
                )
            )
            if (isLocked) {
                // The icon is aligned to the Box's top-end corner, then offset moves it 2dp right
                // and down without changing layout. The 18dp icon therefore pokes past the
                // switch's corner.
                Image(
                    painter = painterResource(id = R.drawable.ic_w3w_locked),
                    contentDescription = stringResource(id = R.string.ocr_live_scanButton),
                    modifier = Modifier
                        .w3wTestTag("ocr.liveScanLock")
                        .align(Alignment.TopEnd)
                        .offset(2.dp, 2.dp)
                        .size(18.dp)
                )
            }
        }
        // Keeps an 8dp gap between the switch and the caption.
        Spacer(modifier = Modifier.height(8.dp))
        // Fills the available width and centres its text, so the caption sits centred under the
        // switch.
        Text(
            text = stringResource(id = R.string.ocr_live_scanButton),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.w3wColorScheme.onSurfaceWhite,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
