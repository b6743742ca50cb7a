/*
 * Draws a chip: a Material3 button holding a leading icon and a text label, inside a padded Box
 * that can also show a lock badge over the button. Sizes, padding, elevation, icons, colors and
 * text style all come from the ChipButtonDefaults values passed in, each defaulting to its factory
 * call. The Box merges its children's semantics and supplies the chip's content description, while
 * both icons pass null so they add nothing to it. The preview functions render color, lock and
 * enabled combinations under W3WTheme in light and dark mode.
 */
package com.elnevia.templates.ui.chips

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * Renders one chip; isLocked only adds the badge overlay and does not disable the button or change
 * onClick, while enabled alone controls whether the button accepts clicks and uses its disabled
 * colors.
 */
@Composable
fun ChipButton(
    resourceString: ChipButtonDefaults.ResourceString,
    modifier: Modifier = Modifier,
    layoutConfig: ChipButtonDefaults.LayoutConfig = ChipButtonDefaults.defaultLayoutConfig(),
    colors: ChipButtonDefaults.Colors = ChipButtonDefaults.defaultColors(),
    textStyles: ChipButtonDefaults.TextStyles = ChipButtonDefaults.defaultTextStyles(),
    onClick: (() -> Unit)? = null,
    isLocked: Boolean = false,
    enabled: Boolean = true,
) {
    Box(
        modifier = modifier
            .padding(2.dp)
            .semantics(mergeDescendants = true) {
                // Because descendants are merged, accessibility services treat the whole chip as
                // one node, and this description from resourceString is what the chip is announced
                // by.
                contentDescription = resourceString.contentDescription
            },
        contentAlignment = Alignment.Center
    ) {
        // Button needs a non-null lambda, so a null onClick becomes a no-op; the button still
        // looks enabled and responds to touch but does nothing.
        Button(
            onClick = onClick ?: {},
            modifier = Modifier.height(layoutConfig.buttonHeight),
            enabled = enabled,
            colors = colors.buttonColor,
            elevation = layoutConfig.elevation,
            contentPadding = layoutConfig.buttonPadding
        ) {
            // The leading icon is decorative (null description), so only the merged Box
            // description speaks for the chip.
            Icon(
                painter = layoutConfig.icon,
                contentDescription = null,
                modifier = Modifier.size(layoutConfig.iconSize)
            )
            // textPadding from layoutConfig sets the gap between the leading icon and the label.
            Text(
                modifier = Modifier.padding(layoutConfig.textPadding),
                text = resourceString.text,
                style = textStyles.textStyle
            )
        }
        // Box draws later children on top, so the badge is drawn over the button. The 2dp offset
        // equals the Box's 2dp padding, so its top-end corner moves from the padded content corner
        // out to the Box's outer corner. Color.Unspecified keeps the painter's own colors instead
        // of tinting with the content color.
        if (isLocked) {
            // Lock badge pinned to the top-end corner, nudged slightly outward
            Icon(
                painter = layoutConfig.lockIcon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp, y = (-2).dp),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Light previews use W3WTheme's default mode; each varies one or two ChipButton arguments from the
 * defaults.
 */
@Preview(
    showBackground = true,
    name = "Light Variant 1"
)
@Composable
private fun A1() {
    W3WTheme {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "default", contentDescription = "content description chip button"),
        )
    }
}

@Preview(
    showBackground = true,
    name = "Light Variant 2"
)
@Composable
fun A2() {
    W3WTheme {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "secondary", contentDescription = "content description chip button"),
            colors = ChipButtonDefaults.secondaryColors()
        )
    }
}

/**
 * Locked previews pair a color set with isLocked to show the badge over that color scheme.
 */
@Preview(
    showBackground = true,
    name = "Light Variant 3: Secondary locked"
)
@Composable
fun A3() {
    W3WTheme {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "secondary locked", contentDescription = "content description chip button"),
            colors = ChipButtonDefaults.secondaryColors(),
            isLocked = true
        )
    }
}

@Preview(
    showBackground = true,
    name = "Light Variant 4: Saved"
)
@Composable
fun A4() {
    W3WTheme {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "saved", contentDescription = "content description chip button"),
            colors = ChipButtonDefaults.savedColors()
        )
    }
}

@Preview(
    showBackground = true,
    name = "Light Variant 5: Saved locked"
)
@Composable
fun A5() {
    W3WTheme {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "saved locked", contentDescription = "content description chip button"),
            colors = ChipButtonDefaults.savedColors(),
            isLocked = true
        )
    }
}

/**
 * Only enabled changes here, so this shows how the default colors look when the button is
 * disabled.
 */
@Preview(
    showBackground = true,
    name = "Light Variant 6: Disabled"
)
@Composable
fun A6() {
    W3WTheme {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "disabled", contentDescription = "content description chip button"),
            enabled = false
        )
    }
}

/**
 * Dark previews pass darkTheme = true to W3WTheme and repeat the default, saved and saved-locked
 * cases.
 */
@Preview(
    showBackground = true,
    name = "Dark Variant 1"
)
@Composable
fun B1() {
    W3WTheme(darkTheme = true) {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "default", contentDescription = "content description chip button"),
        )
    }
}

@Preview(
    showBackground = true,
    name = "Dark Variant 2"
)
@Composable
fun B2() {
    W3WTheme(darkTheme = true) {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "saved", contentDescription = "content description chip button"),
            colors = ChipButtonDefaults.savedColors()
        )
    }
}

@Preview(
    showBackground = true,
    name = "Dark Variant 3"
)
@Composable
fun B3() {
    W3WTheme(darkTheme = true) {
        ChipButton(
            resourceString = ChipButtonDefaults.ResourceString(text = "saved locked", contentDescription = "content description chip button"),
            colors = ChipButtonDefaults.savedColors(),
            isLocked = true
        )
    }
}
