/*
 * Builds map marker colours from hex strings, choosing a dark or light foreground by the pin's
 * luminance, and maps named list colour keys to fixed hex values, with a default for unknown keys.
 */
package com.elnevia.core.designsystem.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.design.library.ui.theme.colors_blue_20
import com.elnevia.design.library.ui.theme.colors_grey_100

object W3WMarkerColorUtils {

    fun fromHex(colorHex: String): W3WMarkerColor {
        // parseColor takes #RRGGBB or #AARRGGBB and throws IllegalArgumentException for anything
        // else, so callers must pass a valid hex string.
        val pinColor = Color(android.graphics.Color.parseColor(colorHex))
        val markerTextColor = if (pinColor.luminance() > 0.5f) {
            colors_blue_20 // Dark text for light backgrounds
        } else {
            colors_grey_100 // Light text for dark backgrounds
        }
        return W3WMarkerColor(
            background = pinColor,
            slash = markerTextColor
        )
    }

    fun getHexFromKey(colorKey: String): String {
        // Any unknown key gets the same value as list_color_00, so the result is always a hex
        // string that fromHex can parse.
        return when (colorKey) {
            "list_color_00" -> "#E11F26"
            "list_color_01" -> "#F6D31F"
            "list_color_02" -> "#F4A344"
            "list_color_03" -> "#F26C50"
            "list_color_04" -> "#3CABAA"
            "list_color_05" -> "#5FC98F"
            "list_color_06" -> "#98D5E5"
            "list_color_07" -> "#2E71B8"
            "list_color_08" -> "#CD3B72"
            "list_color_09" -> "#8B4CA1"
            else -> "#E11F26"
        }
    }

}
