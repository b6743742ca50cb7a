/*
 * Loops the ai_thinking_lottie raw animation and recolours it to match the current theme. A colour
 * chosen from the dark-mode flag is wrapped in a SRC_ATOP filter and applied to all layers through
 * Lottie dynamic properties. The composition is loaded from the raw resource, and its endlessly
 * repeating progress is passed to LottieAnimation as a lambda.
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
fun AiLoadingAnimation(
    modifier: Modifier = Modifier,
    useDarkTheme: Boolean = LocalAppDarkMode.current
) {
    // This uses the same colour choice as the listening animation: primary in dark mode and
    // onSecondaryContainer otherwise. The useDarkTheme parameter overrides LocalAppDarkMode.
    val contentColor = if (useDarkTheme) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSecondaryContainer
    }
    // The filter targets every layer through the "**" path. SRC_ATOP paints the colour only where
    // the artwork is opaque, so transparent areas stay clear.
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
        spec = LottieCompositionSpec.RawRes(R.raw.ai_thinking_lottie)
    )
    // Progress loops without end, so this indicator keeps moving for as long as it stays in the
    // composition.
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
