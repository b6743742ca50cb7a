/*
 * Maps a color key to a fixed background color and chooses a dark or white foreground from that
 * background's luminance. getMarkerColor reuses the same pair, with the foreground becoming the
 * marker's slash.
 */
package com.elnevia.core.designsystem.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.elnevia.components.compose.maps.models.W3WMarkerColor

object W3WListColorUtils {
    fun getColorsFromKey(colorKey: String?): W3WListColor {
        val bg = getBackgroundColor(colorKey)
        val luminance = bg.luminance()
        // A luminance above 0.5 marks a light background, so dark text is used. A value of exactly
        // 0.5 still gets white.
        val fg = if (luminance > 0.5f) Color(0xFF0A3049) else Color(0xFFFFFFFF)
        return W3WListColor(background = bg, foreground = fg)
    }

    fun getMarkerColor(colorKey: String?): W3WMarkerColor {
        val parts = getColorsFromKey(colorKey)
        return W3WMarkerColor(
            background = parts.background,
            slash = parts.foreground
        )
    }

    fun getBackgroundColor(colorKey: String?): Color {
        // Keys match exactly and are case-sensitive. A null key or any unlisted key falls through
        // to the default color.
        return when (colorKey) {
            "list_color_01" -> Color(0XFFF6D31F)
            "list_color_02" -> Color(0XFFF4A344)
            "list_color_03" -> Color(0XFFF26C50)
            "list_color_04" -> Color(0XFF3CABAA)
            "list_color_05" -> Color(0XFF5FC98F)
            "list_color_06" -> Color(0XFF98D5E5)
            "list_color_07" -> Color(0XFF2E71B8)
            "list_color_08" -> Color(0XFFCD3B72)
            "list_color_09" -> Color(0XFF8B4CA1)
            else -> Color(0XFFE11F26) // List Default
        }
    }
}
