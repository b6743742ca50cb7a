/*
 * Draws a panel telling the user that saving locations is restricted, with a close icon in the top
 * corner, an unlock icon, a title, body text and an "upgrade now" pill button, all from resources.
 * The public composable reads the app's dark-mode local once and uses it to pick the button's
 * background brush and label color. In light mode the brush comes from the private gradient
 * helper. The two previews render the panel inside the app theme and under right-to-left layout
 * direction.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.theme.LocalAppDarkMode
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.R

/**
 * Stateless panel: it only forwards taps, the close icon to onCloseClick and the pill button to
 * onUpgradeClick. The caller's modifier is applied before the background, so any size or padding
 * the caller sets sits outside the colored surface.
 */
@Composable
fun ActionPanelSaveRestriction(
    onCloseClick: () -> Unit,
    onUpgradeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both the button brush and the label color read this one flag, so they always switch
    // together.
    val isDarkMode = LocalAppDarkMode.current

    // The flat color is wrapped in SolidColor so both branches give a Brush for the shaped
    // background call below.
    val buttonBackgroundBrush = if (isDarkMode) {
        SolidColor(MaterialTheme.colorScheme.secondary)
    } else {
        // This composable call sits inside a branch, so when dark mode turns on, its remembered
        // brush leaves composition and is built again when light mode returns.
        rememberGradientBrush()
    }

    val buttonTextColor = if (!isDarkMode) {
        MaterialTheme.colorScheme.onSecondary
    } else {
        MaterialTheme.colorScheme.onSecondaryContainer
    }

    // The background comes before navigationBarsPadding, so the surface color runs behind the
    // navigation bar while the content is inset above it.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .navigationBarsPadding()
    ) {
        // TopEnd follows layout direction, so the close button sits at the right edge in
        // left-to-right layouts and at the left edge in right-to-left ones.
        IconButton(
            onClick = { onCloseClick() },
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            Icon(
                painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.go_back),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null description marks the icon as decorative, and an unspecified tint keeps the
            // drawable's own colors.
            Icon(
                painterResource(R.drawable.ic_w3w_pro_unlock),
                contentDescription = null,
                tint = Color.Unspecified
            )
            // Padding applies on every side, so this empty spacer leaves 8 + 8 = 16dp of vertical
            // gap.
            Spacer(modifier = Modifier.padding(8.dp))
            Text(
                text = stringResource(R.string.saved_locations_restriction_title),
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                color = MaterialTheme.colorScheme.onSurface
            )
            Spacer(modifier = Modifier.padding(8.dp))
            Text(
                text = stringResource(R.string.saved_locations_restriction_body),
                modifier = Modifier,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.padding(8.dp))
            // The clip keeps the click ripple inside the rounded extraLarge shape that the
            // background already draws.
            Box(
                modifier = Modifier
                    .background(
                        buttonBackgroundBrush,
                        MaterialTheme.shapes.extraLarge
                    )
                    .clip(MaterialTheme.shapes.extraLarge)
                    .clickable { onUpgradeClick() },
                contentAlignment = Alignment.Center
            ) {
                // The button has no fixed size, so the padding on the label sets it: 24dp on each
                // side and 12dp above and below the text.
                Text(
                    text = stringResource(R.string.upgrade_now),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                    color = buttonTextColor,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}

/**
 * The brush is keyed on both colors, so the same instance is reused across recompositions until a
 * color argument changes. An infinite endX stretches the gradient across the full drawn width.
 */
@Composable
private fun rememberGradientBrush(
    gradientStartColor: Color = Color(0xFF0A3049),
    gradientEndColor: Color = Color(0xFF000000),
): Brush {
    return remember(gradientStartColor, gradientEndColor) {
        Brush.horizontalGradient(
            colors = listOf(gradientStartColor, gradientEndColor),
            startX = 0f,
            endX = Float.POSITIVE_INFINITY
        )
    }
}

@Preview
@Composable
private fun ActionPanelSaveRestrictionPreview() {
    W3WTheme {
        ActionPanelSaveRestriction(
            modifier = Modifier,
            onCloseClick = {},
            onUpgradeClick = {}
        )
    }
}

@Preview
@Composable
private fun ActionPanelSaveRestrictionRTLPreview() {
    // Only the layout direction is overridden here, and that is what moves the TopEnd close button
    // to the left edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ActionPanelSaveRestriction(
            modifier = Modifier,
            onCloseClick = {},
            onUpgradeClick = {}
        )
    }
}
