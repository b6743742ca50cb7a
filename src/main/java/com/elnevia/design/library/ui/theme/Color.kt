/*
 * Defines the palette as top-level Compose colours. The Material schemes, W3WColorScheme and
 * W3WColors in the theme files pick from these values. Nothing here depends on light or dark mode;
 * each scheme chooses its shades per mode.
 */
package com.elnevia.design.library.ui.theme

import androidx.compose.ui.graphics.Color

// The named palette colours; the number is the shade, from light (10) to dark (100).
val colors_red_50 = Color(0xFFE11F26)
val colors_red_10 = Color(0xFFFDE8E9)
val colors_blue_20 = Color(0xFF0A3049)
val colors_blue_10 = Color(0xFFE0EAF2)
val colors_green_50 = Color(0xFF1E7D3B)
val colors_green_10 = Color(0xFFE3F4E7)
val colors_green_90 = Color(0xFF0B3A18)
val colors_yellow_50 = Color(0xFFF2A900)
val colors_yellow_10 = Color(0xFFFFF4D6)
val colors_yellow_90 = Color(0xFF4A3300)
val colors_grey_5 = Color(0xFFF7F7F7)
val colors_grey_10 = Color(0xFFEDEDED)
val colors_grey_30 = Color(0xFFC2C2C2)
val colors_grey_50 = Color(0xFF8A8A8A)
val colors_grey_70 = Color(0xFF4F4F4F)
val colors_grey_90 = Color(0xFF1F1F1F)
val colors_grey_100 = Color(0xFFFFFFFF)
