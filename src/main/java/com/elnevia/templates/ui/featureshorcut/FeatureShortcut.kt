/*
 * Shows a horizontal row of feature shortcut chips built from the user's pro status and the button
 * config. FeatureShortcut first measures the row at its natural width and compares that with the
 * configured container width. If the row is at least as wide as the container, it scrolls
 * horizontally with no extra chip padding. Otherwise the spare width is split into extra
 * horizontal padding on every chip, so the row nearly fills the container. FeatureShortcutContent
 * draws the chips in either mode, toPainter picks each chip's icon, and the remaining functions
 * are previews.
 */
package com.elnevia.templates.ui.featureshorcut

import android.content.res.Configuration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.chips.ChipButton
import com.elnevia.templates.ui.chips.ChipButtonDefaults
import com.elnevia.templates.ui.utils.MeasureUnconstrainedView
import kotlin.math.floor

/**
 * Entry point for the row; onShortcutClick gets the tapped chip's ShortcutType, and a null
 * callback leaves the chips clickable but with no effect.
 */
@Composable
fun FeatureShortcut(
    modifier: Modifier = Modifier,
    isProUser: Boolean = false,
    scrollState: ScrollState = rememberScrollState(),
    buttonConfig: FeatureShortcutDefault.ButtonConfig = FeatureShortcutDefault.defaultButtonConfig(),
    layoutConfig: FeatureShortcutDefault.LayoutConfig = FeatureShortcutDefault.defaultLayoutConfig(),
    onShortcutClick: ((ShortcutType) -> Unit)? = null,
) {
    // The same list feeds both the measuring pass and the visible pass, so the width measured is
    // the width of exactly the chips that get drawn.
    val featureShortcuts = FeatureShortcutDefault.createShortcutItems(isProUser, buttonConfig)
    // The measured copy uses FeatureShortcutContent's defaults, so it is not scrollable and has
    // zero extra button padding; measuredWidth is therefore the chips' base width plus
    // contentPadding.
    MeasureUnconstrainedView(
        viewToMeasure = {
            FeatureShortcutContent(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = layoutConfig.contentPadding,
                featureShortcuts = featureShortcuts,
                onShortcutClick = onShortcutClick
            )
        },
        content = { measuredWidth, _ ->
            val (isScrollable, buttonHorizontalPadding) =
                remember(measuredWidth, layoutConfig.containerWidth, featureShortcuts.size) {
                    // The result is remembered against measured width, container width and chip
                    // count, so it is recomputed only when one of those changes. An exact fit
                    // counts as scrollable, which gives zero extra padding.
                    val isScrollable = measuredWidth >= layoutConfig.containerWidth
                    // When everything fits, spread the spare width evenly over both sides of each button
                    val buttonHorizontalPadding = if (isScrollable.not() && featureShortcuts.isNotEmpty()) {
                        // Example: container 360dp, measured 300dp, 4 chips gives 60/4/2 = 7.5,
                        // floored to 7dp per side. That adds 56dp in total and leaves 4dp unused.
                        // The isNotEmpty check avoids dividing by a zero count.
                        floor(((layoutConfig.containerWidth - measuredWidth) / (featureShortcuts.size) / 2f).value).dp
                    } else {
                        0.dp
                    }
                    isScrollable to buttonHorizontalPadding
                }
            FeatureShortcutContent(
                modifier = modifier,
                isScrollable = isScrollable,
                scrollState = scrollState,
                buttonHorizontalPadding = buttonHorizontalPadding,
                contentPadding = layoutConfig.contentPadding,
                featureShortcuts = featureShortcuts,
                onShortcutClick = onShortcutClick
            )
        }
    )
}


/**
 * Used for both the measuring pass and the visible pass; isScrollable chooses between scrolling
 * and filling the width.
 */
@Composable
fun FeatureShortcutContent(
    modifier: Modifier = Modifier,
    isScrollable: Boolean = false,
    scrollState: ScrollState = rememberScrollState(),
    buttonHorizontalPadding: Dp = 0.dp,
    contentPadding: PaddingValues,
    featureShortcuts: List<FeatureShortcutItem>,
    onShortcutClick: ((ShortcutType) -> Unit)? = null,
) {
    Row(
        modifier = modifier.let {
            // Padding is applied after horizontalScroll, so contentPadding sits inside the
            // scrolled content and scrolls along with the chips.
            if (isScrollable) {
                it.horizontalScroll(scrollState)
            } else {
                it.fillMaxWidth()
            }
        }.padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each chip is keyed by its type, so a chip's composition state stays with its shortcut if
        // the list order changes.
        featureShortcuts.forEach { featureShortcutItem ->
            key(featureShortcutItem.type) {
                // The base padding is uneven, 8dp at the start and 12dp at the end. The measured
                // extra padding is added equally to both sides, which keeps that 4dp difference.
                ChipButton(
                    resourceString = ChipButtonDefaults.ResourceString(
                        text = stringResource(featureShortcutItem.text),
                        contentDescription = stringResource(featureShortcutItem.contentDescription)
                    ),
                    modifier = Modifier.w3wTestTag(
                        featureShortcutItem.type.testTag()
                    ),
                    layoutConfig = ChipButtonDefaults.defaultLayoutConfig(
                        icon = featureShortcutItem.toPainter(),
                        iconSize = 36.dp,
                        buttonPadding = PaddingValues(
                            start = 8.dp + buttonHorizontalPadding,
                            end = 12.dp + buttonHorizontalPadding
                        ),
                        textPadding = PaddingValues(
                            start = 4.dp
                        )
                    ),
                    enabled = featureShortcutItem.enabled,
                    isLocked = featureShortcutItem.locked,
                    onClick = {
                        onShortcutClick?.invoke(featureShortcutItem.type)
                    }
                )
            }
        }
    }
}

/**
 * Icon priority is vectorIcon, then drawableResId, then a generic filled Image icon when neither
 * is set.
 */
@Composable
fun FeatureShortcutItem.toPainter(): Painter {
    return when {
        vectorIcon != null -> rememberVectorPainter(vectorIcon)
        drawableResId != null -> painterResource(drawableResId)
        else -> rememberVectorPainter(Icons.Filled.Image)
    }
}

/**
 * Default layout for a non-pro user.
 */
@Preview(
    name = "Feature Shortcut",
    group = "Light Theme"
)
@Composable
fun A1() {
    W3WTheme {
        FeatureShortcut(
            isProUser = false,
        )
    }
}

/**
 * Same as the first preview but for a pro user.
 */
@Preview(
    name = "Feature Shortcut",
    group = "Light Theme"
)
@Composable
fun A2() {
    W3WTheme {
        FeatureShortcut(
            isProUser = true,
        )
    }
}

/**
 * Shrinks the container to the screen width minus 120dp, to show the scroll-or-pad decision
 * against a narrower container.
 */
@Preview(
    name = "Feature Shortcut",
    group = "Light Theme"
)
@Composable
fun A4() {
    W3WTheme {
        FeatureShortcut(
            isProUser = true,
            layoutConfig = FeatureShortcutDefault.defaultLayoutConfig().copy(
                containerWidth = LocalConfiguration.current.screenWidthDp.dp - 120.dp,
            )
        )
    }
}

/**
 * Forces right-to-left layout under an Arabic locale and, unlike the other previews, does not wrap
 * the row in W3WTheme.
 */
@Preview(
    name = "Feature Shortcut",
    group = "RTL",
    locale = "ar",
)
@Composable
fun A5() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        FeatureShortcut(
            isProUser = false
        )
    }
}

/**
 * Pro user under an Arabic locale with the left-to-right direction left unchanged.
 */
@Preview(
    name = "Feature Shortcut",
    group = "Scrollable Feature Shortcut",
    locale = "ar"
)
@Composable
fun A6() {
    W3WTheme {
        FeatureShortcut(
            isProUser = true
        )
    }
}

/**
 * Passing true to W3WTheme selects the dark theme, matching the night uiMode of this preview.
 */
@Preview(
    name = "Feature Shortcut",
    group = "Dark Theme",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun DarkTheme() {
    W3WTheme(true) {
        FeatureShortcut(
            modifier = Modifier.fillMaxWidth(),
            isProUser = false,
        )
    }
}
