/*
 * Draws brand marks. ElneviaIcon fills a box of the chosen size with a circle or a square with 2
 * dp rounded corners, then paints the glyph on a Canvas of the same size. ElneviaText shows the
 * brand name. ElneviaIconDefaults gathers the style, size and colours, reading the brand colours
 * from the theme, so it must be called during composition.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.w3wColorScheme

/** The brand glyphs an [ElneviaIcon] can show. */
enum class W3WGlyph {
    /** The three slashes of an address. */
    W,
}

/** The outline of an [ElneviaIcon]'s background. */
enum class W3WGlyphStyle {
    /**
     * CIRCULAR clips the background to a circle, and RECTANGULAR gives it slightly rounded
     * corners.
     */
    CIRCULAR,
    RECTANGULAR,
}

/**
 * By default the icon is a 16 dp brand-coloured circle, with the glyph in the on-brand colour.
 */
object ElneviaIconDefaults {
    data class IconDefaults(
        val style: W3WGlyphStyle,
        val size: Dp,
        val backgroundColor: Color,
        val glyphColor: Color,
    )

    @Composable
    fun defaultIconDefaults(
        style: W3WGlyphStyle = W3WGlyphStyle.CIRCULAR,
        size: Dp = 16.dp,
        backgroundColor: Color = MaterialTheme.w3wColorScheme.brand,
        glyphColor: Color = MaterialTheme.w3wColorScheme.onBrand,
    ) = IconDefaults(style, size, backgroundColor, glyphColor)
}

/**
 * A brand glyph drawn on a round or square background.
 */
@Composable
fun ElneviaIcon(
    glyph: W3WGlyph,
    modifier: Modifier = Modifier,
    iconDefaults: ElneviaIconDefaults.IconDefaults = ElneviaIconDefaults.defaultIconDefaults(),
) {
    val shape = when (iconDefaults.style) {
        W3WGlyphStyle.CIRCULAR -> CircleShape
        W3WGlyphStyle.RECTANGULAR -> RoundedCornerShape(2.dp)
    }
    Box(
        modifier = modifier
            .size(iconDefaults.size)
            .background(iconDefaults.backgroundColor, shape)
    ) {
        when (glyph) {
            // The canvas matches the box size, so every glyph position below scales with
            // iconDefaults.size.
            W3WGlyph.W -> Canvas(modifier = Modifier.size(iconDefaults.size)) {
                val w = size.width
                val h = size.height
                // The stroke is 8% of the width, so a 100 px icon draws 8 px slashes.
                val stroke = w * 0.08f
                // Three parallel slashes across the middle of the background.
                for (i in 0..2) {
                    // Slash centres sit at 30%, 49% and 68% of the width. Each slash runs from 8%
                    // of the width left of its centre at 72% height, up to 8% right of it at 28%
                    // height, so it leans right. On a 100 px icon, the first slash goes from (22,
                    // 72) to (38, 28).
                    val x = w * (0.30f + 0.19f * i)
                    drawLine(
                        color = iconDefaults.glyphColor,
                        start = Offset(x - w * 0.08f, h * 0.72f),
                        end = Offset(x + w * 0.08f, h * 0.28f),
                        strokeWidth = stroke,
                        cap = StrokeCap.Round
                    )
                }
            }
        }
    }
}

/**
 * The brand name in the brand colour.
 */
@Composable
fun ElneviaText(
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.labelSmall,
    color: Color = MaterialTheme.w3wColorScheme.brand,
) {
    // The name is a fixed literal rather than a string resource, so it stays the same in every
    // locale.
    Text(text = "elnevia", modifier = modifier, style = style, color = color)
}
