/*
 * Draws a labelled import button: a 48 dp outlined icon button with a white add-photo icon, an
 * optional lock badge laid over its top-end corner, then an 8 dp gap and a centred text label. The
 * icon description and the label share one string resource, and the click goes straight to the
 * caller.
 */
package com.elnevia.feature.ocr.impl.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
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

/**
 * isLocked only toggles the badge and neither disables the button nor blocks onClick, so any
 * locking behaviour has to live in the caller's onClick.
 */
@Composable
fun ImportButtonWithLock(
    isLocked: Boolean,
    onClick: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box stacks its children, so the badge draws over the button.
        Box(
            contentAlignment = Alignment.Center
        ) {
            OutlinedIconButton(
                onClick = {
                    onClick()
                },
                modifier = Modifier
                    .w3wTestTag("ocr.importButton")
                    .size(48.dp),
                border = BorderStroke(2.dp, MaterialTheme.w3wColorScheme.onSurfaceWhite),
                colors = IconButtonDefaults.outlinedIconButtonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                ),
            ) {
                // The content description reuses the label string, so screen readers announce the
                // button even though the visible label is a separate Text.
                Icon(
                    Icons.Outlined.AddPhotoAlternate,
                    stringResource(id = R.string.ocr_importButton),
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }

            // Lock badge in the top-end corner while the feature is locked
            if (isLocked) {
                // A null description keeps the badge out of accessibility, and the 2 dp x offset
                // shifts it right so it overhangs the button's edge.
                Image(
                    painter = painterResource(R.drawable.ic_w3w_locked),
                    contentDescription = null,
                    modifier = Modifier
                        .w3wTestTag("ocr.importButton.lock")
                        .align(Alignment.TopEnd)
                        .offset(x = 2.dp, y = 0.dp)
                        .size(18.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        // Fills the column width with centred text so the label stays centred under the 48 dp
        // button whatever its length.
        Text(
            text = stringResource(R.string.ocr_importButton),
            modifier = Modifier
                .fillMaxWidth(),
            color = MaterialTheme.w3wColorScheme.onSurfaceWhite,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
