/*
 * Shared Compose color constants, each built from a hex literal whose leading byte is alpha, for
 * use across the app's theme and screens.
 */
package com.elnevia.android.ui.theme

import androidx.compose.ui.graphics.Color

val W3wRed = Color(0xFFE11F26)
val RaisinBlack = Color(0xFF202124)
val LightBlueColor = Color(0xFFDBEFFA)

val Black = Color(0xFF000000)
val BlackW3w = Color(0xFF1A1A1A)
val InactiveGray = Color(0xFFBFBFBF)
val White50 = Color(0xFF80FFFFFF)
val Gray30 = Color(0xFFD6D6D6)
val NavyBlue = Color(0xFF0A3049)
val BlueDark = Color(0xFF0D3148)
val EmperorGray = Color(0xFF525252)
