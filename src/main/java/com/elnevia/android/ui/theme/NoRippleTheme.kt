// RippleTheme is deprecated at error level in the Compose Material version the build uses; this
// object still overrides it for the callers that provide it through LocalRippleTheme.
@file:Suppress("DEPRECATION_ERROR")

package com.elnevia.android.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Unspecified

    /**
     * Zero alpha for every interaction state, so no ripple is ever drawn.
     */
    @Composable
    override fun rippleAlpha() = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
}
