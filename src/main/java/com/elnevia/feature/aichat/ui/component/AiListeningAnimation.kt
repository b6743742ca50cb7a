/*
 * Plays the ai_listening_lottie raw animation in an endless loop, tinted with a single theme
 * colour. The colour comes from the dark-mode flag and becomes a SRC_ATOP colour filter applied to
 * every layer. The loaded composition, a looping progress state and those dynamic properties all
 * feed LottieAnimation, which reads progress through a lambda.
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
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.elnevia.design.library.ui.theme.LocalAppDarkMode
import com.elnevia.feature.aichat.R

@Composable
fun AiListeningAnimation(
    modifier: Modifier = Modifier,
    useDarkTheme: Boolean = LocalAppDarkMode.current
) {
    // Dark mode uses primary and light mode uses onSecondaryContainer. The flag defaults to
    // LocalAppDarkMode, but a caller can pass its own value.
    val contentColor = if (useDarkTheme) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSecondaryContainer
    }
    // The "**" key path matches all layers. SRC_ATOP keeps each pixel's alpha but replaces its
    // colour, so shapes keep their outline and only the tint changes.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            // For sRGB colors the hash code equals the packed ARGB value
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                contentColor.hashCode(),
                BlendModeCompat.SRC_ATOP
            ),
            "**"
        )
    )
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.ai_listening_lottie)
    )
    // IterateForever restarts progress from the start after every cycle, so the animation never
    // settles on a final frame.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        dynamicProperties = dynamicProperties
    )
}
