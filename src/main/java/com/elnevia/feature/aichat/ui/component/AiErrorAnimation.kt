/*
 * Plays a bundled Lottie error animation once, tinted with a theme color picked by dark mode. The
 * chosen color becomes an ARGB int, which is wrapped in a blend-mode color filter applied to all
 * layers. The composition's progress comes from an animation state that is passed into
 * LottieAnimation.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.elnevia.design.library.ui.theme.localAppDarkMode
import com.elnevia.feature.aichat.R

@Composable
fun AiErrorAnimation(modifier: Modifier = Modifier, useDarkTheme: Boolean = localAppDarkMode.current) {
    // For sRGB colors the hash of the packed Color value equals its ARGB int
    val color = if (useDarkTheme) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSecondaryContainer
    }.hashCode()

    // The "**" key path matches every layer, and SRC_ATOP repaints drawn pixels with the color
    // while keeping their alpha.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                color,
                BlendModeCompat.SRC_ATOP
            ),
            keyPath = arrayOf("**")
        )
    )

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ai_error_lottie))
    // With iterations = 1 the progress runs from 0 to 1 once and then holds at the end frame.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = 1
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        dynamicProperties = dynamicProperties,
        modifier = modifier
    )
}
