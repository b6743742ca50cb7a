/*
 * Draws the back-arrow icon for the top app bar from a vector drawable, with an accessibility
 * label and a tint taken from the theme's onSecondary color.
 */
package com.elnevia.android.ui.wcomposeWidgets

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.elnevia.android.R

@Composable
fun TopAppBarIcon() {
    // The scale shrinks only the drawing to 80%, so the icon still takes its full size in layout;
    // the tint replaces the drawable's own colors.
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_left_arrow_white),
        contentDescription = stringResource(R.string.acc_back),
        modifier = Modifier.scale(0.8f),
        tint = MaterialTheme.colorScheme.onSecondary
    )
}
