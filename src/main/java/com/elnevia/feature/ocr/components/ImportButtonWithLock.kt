/*
 * Draws an import control as a centred column: a 48dp outlined icon button holding a 24dp import
 * icon, an optional lock badge over its corner, and a text label below. Taps go straight to
 * onClick whether or not the control is locked, because isLocked only changes what is drawn, not
 * what a tap does. The test tags are applied through testTagIfDebugOrBeta, so the button and its
 * lock can be targeted separately.
 */
package com.elnevia.feature.ocr.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.ocr.R

@Composable
fun ImportButtonWithLock(
    isLocked: Boolean,
    onClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The Box stacks its children in order, so the lock badge drawn after the button appears
        // on top of it.
        Box(contentAlignment = Alignment.Center) {
            OutlinedIconButton(
                onClick = onClick,
                modifier = Modifier
                    .testTagIfDebugOrBeta("ocr.importButton")
                    .size(48.dp),
                colors = IconButtonDefaults.outlinedIconButtonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer
                ),
                border = BorderStroke(2.dp, MaterialTheme.w3wColorScheme.onSurfaceWhite)
            ) {
                // The icon has no content description, so the label below is the only text that
                // describes the control.
                ImageVector.vectorResource(R.drawable.ic_import).let { icon ->
                    Image(
                        icon,
                        modifier = Modifier.size(24.dp),
                        contentDescription = null
                    )
                }
            }

            // The 18dp badge is aligned to the top end of the 48dp button and shifted 2dp right.
            // An offset moves only where it is drawn, not the Box size, so the badge slightly
            // overhangs the button edge.
            if (isLocked) {
                Image(
                    painter = painterResource(R.drawable.ic_w3w_locked),
                    modifier = Modifier
                        .testTagIfDebugOrBeta("ocr.importButton.lock")
                        .align(Alignment.TopEnd)
                        .offset(2.dp, 0.dp)
                        .size(18.dp),
                    contentDescription = null
                )
            }
        }
        // This leaves an 8dp gap between the button and its label.
        Spacer(Modifier.height(8.dp))
        // fillMaxWidth makes the label take the full width the column is offered, which widens the
        // whole column. The button then stays centred because of the column's horizontal
        // alignment, and TextAlign.Center keeps the text centred within that width.
        Text(
            stringResource(R.string.ocr_importButton),
            color = MaterialTheme.w3wColorScheme.onSurfaceWhite,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
