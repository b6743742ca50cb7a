/*
 * Plays the looping qr_scanning Lottie animation from a raw resource and recolours it to suit the
 * current theme. A colour from the Material colour scheme, chosen by dark mode, becomes a LIGHTEN
 * blend filter that dynamic properties apply to all layers. The composition loads asynchronously,
 * and an animated progress state drives which frame is drawn. A preview shows the animation inside
 * W3WTheme.
 */
package com.elnevia.feature.connectedplatforms.messaging.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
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
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.R

@Composable
fun ConnectingDeviceAnimation(
    modifier: Modifier = Modifier,
    useDarkTheme: Boolean = LocalAppDarkMode.current
) {
    // For sRGB colors the hash code equals the ARGB value
    val colorFilterColor = if (useDarkTheme) {
        // Dark theme tints with primary; light theme uses onSecondaryContainer instead.
        MaterialTheme.colorScheme.primary.hashCode()
    } else {
        MaterialTheme.colorScheme.onSecondaryContainer.hashCode()
    }

    // The "**" key path matches every layer, so the filter recolours the whole animation; LIGHTEN
    // keeps the lighter of layer and filter colour per channel.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                colorFilterColor,
                BlendModeCompat.LIGHTEN
            ),
            "**"
        )
    )

    // Composition stays null until the raw resource is parsed, and nothing is drawn until then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.qr_scanning)
    )

    // IterateForever with isPlaying true runs progress from 0 to 1 again and again while this
    // stays composed.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
        isPlaying = true
    )

    // Progress goes in as a lambda, so the state is read when drawing rather than recomposing this
    // function each frame.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        dynamicProperties = dynamicProperties,
        modifier = modifier
    )
}

@Composable
@Preview
fun ConnectingDeviceAnimationPreview() {
    // Default arguments apply, so the tint follows whatever LocalAppDarkMode holds inside
    // W3WTheme.
    W3WTheme {
        ConnectingDeviceAnimation()
    }
}
