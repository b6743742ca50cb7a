/*
 * Renders an address as one line of text, a slashes prefix followed by the words in a separate
 * color, with a secondary slot laid out beneath it that starts where the prefix ends. A
 * SubcomposeLayout measures the text first, auto-sizing it to fit one line. While that text is
 * laid out, it measures the prefix alone with the resolved style to get its pixel width. That
 * width caps the secondary content's available width, sets its x offset, and is reported in Dp
 * through the optional callback during placement. The private previews render the component with
 * different styles, colors, secondary content and color schemes.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.elnevia.design.library.R
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * A composable component that displays a ElneVia address with customizable styling.
 *
 * The component can be configured with different color schemes and text styles through the [colors] and [textStyles] parameters.
 * It also supports adding custom content at a secondary position using [secondaryContent].
 *
 * @param words The ElneVia address to display.
 * @param modifier Optional modifier for the component.
 * @param colors Configuration for different color elements using [ElneviaAddressDefaults.Colors].
 * @param textStyles Configuration for different text styles using [ElneviaAddressDefaults.TextStyles].
 * @param secondaryContent Optional composable content placed below the address, starting after the "///" separator.
 *                         Defaults to a [ElneviaIcon].
 * @param slashesMargin Optional callback that receives the measured width of the "///" separator.
 *
 * @see ElneviaAddressDefaults for default color and text style configurations.
 */
@Composable
fun ElneviaAddress(
    words: String,
    modifier: Modifier = Modifier,
    colors: ElneviaAddressDefaults.Colors = ElneviaAddressDefaults.defaultColors(),
    textStyles: ElneviaAddressDefaults.TextStyles = ElneviaAddressDefaults.defaultTextStyles(),
    secondaryContent: @Composable () -> Unit = {
        ElneviaIcon(W3WGlyph.W)
    },
    slashesMargin: ((width: Dp) -> Unit)? = null
) {
    // The measurer is remembered across recompositions, so onTextLayout can measure the prefix
    // without building a new measurer on every layout.
    val textMeasurer = rememberTextMeasurer()
    // The prefix comes from one resource string, so the text drawn in the line and the text
    // measured alone are the same.
    val slashes = stringResource(id = R.string.slashes)
    val text = buildAnnotatedString {
        // One paragraph wraps both spans, so they share one text style and differ only in color.
        withStyle(ParagraphStyle()) {
            withStyle(SpanStyle(color = colors.slashesColor)) {
                append(slashes)
            }
            withStyle(SpanStyle(color = colors.wordsTextColor)) {
                append(words)
            }
        }
    }
    SubcomposeLayout(modifier = modifier) { constraints ->
        // Width in pixels of the slashes, measured with the style chosen by auto-sizing
        var textPixelWidth = 0
        // The text slot gets the parent's constraints unchanged. maxLines 1 with step-based
        // auto-size shrinks the font from the style's own size until the line fits. onTextLayout
        // reads back the style actually used, so the prefix width matches the drawn size. Font
        // padding is turned off so the text height, which offsets the secondary row, carries no
        // extra padding.
        val textPlaceables = subcompose(slotId = "text") {
            BasicText(
                text = text,
                style = textStyles.wordsTextStyle.copy(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                onTextLayout = {
                    textPixelWidth = textMeasurer
                        .measure(
                            text = slashes,
                            style = it.layoutInput.style
                        )
                        .size
                        .width

                },
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(maxFontSize = textStyles.wordsTextStyle.fontSize)
            )
        }.map { measurable ->
            measurable.measure(constraints)
        }

        // These values are read only after the text slot is measured, because textPixelWidth is
        // set inside onTextLayout during that measurement and would still be 0 before it.
        val textWidth = textPlaceables.maxOf { it.width }
        val textHeight = textPlaceables.maxOf { it.height }
        val textDpWidth = textPixelWidth.toDp()
        val max = constraints.maxWidth
        // gap is the room to the right of the prefix. For example, a maxWidth of 300 px and a 24
        // px prefix leave 276 px. When the prefix alone is wider than maxWidth, the negative gap
        // is clamped to 0 below so the measure call gets a valid bound.
        val gap = max - textPixelWidth
        // Secondary content may be any width from 0 up to the gap, and it keeps the parent's
        // minimum and maximum height.
        val iconPlaceables = subcompose(slotId = "secondary", content = secondaryContent).map { measurable ->
            measurable.measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = if (gap < 0) 0 else gap
                )
            )
        }
        // Falling back to 0 means empty secondary content adds no width or height.
        val iconMaxHeight = iconPlaceables.maxOfOrNull { it.height } ?: 0
        val iconMaxWidth = iconPlaceables.maxOfOrNull { it.width } ?: 0
        // For example, a 24 px prefix plus a 20 px icon gives 44 px. The layout width is the
        // larger of this and the full text line's width.
        val totalWidth = textPixelWidth + iconMaxWidth

        // The height stacks the text line above the tallest secondary item.
        layout(
            width = maxOf(textWidth, totalWidth),
            height = textHeight + iconMaxHeight
        ) {
            textPlaceables.forEach { placeable ->
                placeable.placeRelative(0, 0)
            }
            // Each secondary item starts at the prefix's right edge, directly below the text.
            // placeRelative mirrors this x offset in right-to-left layouts.
            iconPlaceables.forEach { placeable ->
                placeable.placeRelative(textPixelWidth, textHeight)
            }
            // The callback runs inside the placement block, so it fires on every placement pass
            // with the prefix width converted to Dp.
            slashesMargin?.invoke(textDpWidth)
        }
    }
}

/**
 * Default colors, text style and icon with a three-word address.
 */
@Preview
@Composable
private fun A1() {
    W3WTheme {
        ElneviaAddress(
            words = "friday.shelves.banking",
        )
    }
}

/**
 * Overrides only the words text style. A smaller style also lowers the largest font size auto-size
 * may use.
 */
@Preview
@Composable
private fun A2() {
    W3WTheme {
        ElneviaAddress(
            words = "boggies.heal.doodling",
            textStyles = ElneviaAddressDefaults.defaultTextStyles(
                wordsTextStyle = MaterialTheme.typography.bodyMedium
            )
        )
    }
}

/**
 * A bold small style, to check the prefix width follows the weight and size actually used.
 */
@Preview
@Composable
private fun A3() {
    W3WTheme {
        ElneviaAddress(
            words = "paths.rated.audience",
            textStyles = ElneviaAddressDefaults.defaultTextStyles(
                wordsTextStyle = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
            )
        )
    }
}

/**
 * Only the prefix color changes, and the words keep their default color.
 */
@Preview
@Composable
private fun A4() {
    W3WTheme {
        ElneviaAddress(
            words = "slightly.crashes.admire",
            colors = ElneviaAddressDefaults.defaultColors(
                slashesColor = MaterialTheme.colorScheme.error
            )
        )
    }
}

/**
 * A long address, to exercise single-line auto-size shrinking the font to fit the available width.
 */
@Preview
@Composable
private fun A5() {
    W3WTheme {
        ElneviaAddress(
            words = "martin.luther.king.was.a.wonderful.and.energetic.person",
        )
    }
}

/**
 * This preview and the four after it vary only the words color across different theme color roles.
 */
@Preview
@Composable
private fun B1() {
    W3WTheme {
        ElneviaAddress(
            words = "friday.shelves.banking",
            colors = ElneviaAddressDefaults.defaultColors(
                wordsTextColor = MaterialTheme.colorScheme.error
            )
        )
    }
}

@Preview
@Composable
private fun B2() {
    W3WTheme {
        ElneviaAddress(
            words = "alternate.ponies.supported",
            colors = ElneviaAddressDefaults.defaultColors(
                wordsTextColor = MaterialTheme.colorScheme.tertiary
            )
        )
    }
}

@Preview
@Composable
private fun B3() {
    W3WTheme {
        ElneviaAddress(
            words = "simulate.closing.drunken",
            colors = ElneviaAddressDefaults.defaultColors(
                wordsTextColor = MaterialTheme.colorScheme.inverseOnSurface
            )
        )
    }
}

@Preview
@Composable
private fun B4() {
    W3WTheme {
        ElneviaAddress(
            words = "singing.travel.important",
            colors = ElneviaAddressDefaults.defaultColors(
                wordsTextColor = MaterialTheme.colorScheme.primaryContainer
            )
        )
    }
}

@Preview
@Composable
private fun B5() {
    W3WTheme {
        ElneviaAddress(
            words = "shove.oxygen.tiptoed",
            colors = ElneviaAddressDefaults.defaultColors(
                wordsTextColor = MaterialTheme.colorScheme.secondaryContainer
            )
        )
    }
}

/**
 * Replaces the default icon with a centered column holding an icon and text, so the secondary
 * slot, and with it the total height, grows to fit both.
 */
@Preview
@Composable
private fun C1() {
    W3WTheme {
        ElneviaAddress(
            words = "seethe.between.updating",
            textStyles = ElneviaAddressDefaults.defaultTextStyles(
                wordsTextStyle = MaterialTheme.typography.bodyLarge,
            ),
            colors = ElneviaAddressDefaults.defaultColors(
                slashesColor = MaterialTheme.colorScheme.error,
                wordsTextColor = MaterialTheme.colorScheme.secondaryContainer
            ),
            secondaryContent = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ElneviaIcon(
                        glyph = W3WGlyph.W,
                        iconDefaults = ElneviaIconDefaults.defaultIconDefaults().copy(
                            style = W3WGlyphStyle.RECTANGULAR
                        )
                    )
                    ElneviaText()
                }
            }
        )
    }
}

/**
 * Non-English words in a small style.
 */
@Preview
@Composable
private fun C2() {
    W3WTheme {
        ElneviaAddress(
            words = "stod.oogenblik.krotenjacht",
            textStyles = ElneviaAddressDefaults.defaultTextStyles(
                wordsTextStyle = MaterialTheme.typography.bodySmall
            )
        )
    }
}

/**
 * This preview and the next render under a plain MaterialTheme with darkColorScheme instead of
 * W3WTheme.
 */
@Preview
@Composable
private fun D1() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        ElneviaAddress(
            words = "local.pave.charges",
        )
    }
}

/**
 * The dark scheme combined with the small words style.
 */
@Preview
@Composable
private fun D2() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        ElneviaAddress(
            words = "olympic.stonework.district",
            textStyles = ElneviaAddressDefaults.defaultTextStyles(
                wordsTextStyle = MaterialTheme.typography.bodySmall
            )
        )
    }
}
