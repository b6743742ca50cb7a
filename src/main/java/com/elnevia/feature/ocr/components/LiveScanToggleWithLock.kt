/*
 * Draws a live-scan switch with a centered label beneath it, and can lay a small lock icon over
 * the switch's top-end corner. It holds no state of its own: the caller supplies checked and
 * locked, and every toggle is passed back through onCheckChanged.
 */
package com.elnevia.feature.ocr.components

import androidx.compose.foundation.Image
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
import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.ocr.R

/**
 * The switch only reflects the checked value passed in, so a tap appears to do nothing until the
 * caller updates that value.
 */
@Composable
fun LiveScanToggleWithLock(locked: Boolean, checked: Boolean, onCheckChanged: (Boolean) -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A Box draws its children in order, so the lock image, added after the switch, is painted
        // on top of it.
        Box(contentAlignment = Alignment.Center) {
            Switch(
                checked = checked,
                onCheckedChange = onCheckChanged,
                modifier = Modifier
                    .testTagIfDebugOrBeta("ocr.liveScanToggle")
                    .padding(0.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = MaterialTheme.w3wColorScheme.brand,
                    checkedBorderColor = Color.Transparent,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = MaterialTheme.colorScheme.primaryContainer,
                    uncheckedBorderColor = Color.White
                )
            )
            // Locked only adds the icon. The switch is given no enabled argument, so it still
            // responds to taps and reports changes while locked.
            if (locked) {
                // Aligned to TopEnd and then offset by 2.dp right and 2.dp down, the 18.dp icon
                // sits slightly past the switch's corner.
                Image(
                    painter = painterResource(R.drawable.ic_w3w_locked),
                    contentDescription = stringResource(R.string.ocr_live_scanButton),
                    modifier = Modifier
                        .testTagIfDebugOrBeta("ocr.liveScanLock")
                        .align(Alignment.TopEnd)
                        .offset(2.dp, 2.dp)
                        .size(18.dp)
                )
            }
        }

        // Leaves an 8.dp gap between the switch and the label.
        Spacer(modifier = Modifier.height(8.dp))

        // Label below
        Text(
            text = stringResource(R.string.ocr_live_scanButton),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.w3wColorScheme.onSurfaceWhite,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
