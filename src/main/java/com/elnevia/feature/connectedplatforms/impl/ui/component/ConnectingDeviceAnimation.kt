/*
 * Plays a looping Lottie animation from a raw resource, tinted to the theme. A colour is picked
 * from the dark-mode flag and applied to every layer as a lighten filter. Endless progress then
 * drives LottieAnimation, and a preview wraps it in the app theme.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.component

import androidx.compose.ui.graphics.toArgb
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
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.localAppDarkMode
import com.elnevia.feature.connectedplatforms.impl.R

/**
 * A Lottie animation to show you're currently connecting to a device
 */
@Composable
internal fun ConnectingDeviceAnimation(
    modifier: Modifier = Modifier, useDarkTheme: Boolean = localAppDarkMode.current
) {
    // Dark mode uses primary and light mode uses onSecondaryContainer, both from the current
    // MaterialTheme.
    val color =
        if (useDarkTheme) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSecondaryContainer
    // With LIGHTEN, each channel keeps the lighter of the layer's colour and the theme colour, and
    // the "**" key path matches every layer.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                color.toArgb(), BlendModeCompat.LIGHTEN
            ),
            keyPath = arrayOf("**"),
        ),
    )
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.qr_scanning))
    // IterateForever restarts the animation each time it ends, for as long as it stays composed.
    val progress by animateLottieCompositionAsState(
        composition, iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        dynamicProperties = dynamicProperties,
        modifier = modifier
    )
}

/**
 * Uses the default arguments, so the dark flag comes from localAppDarkMode inside W3WTheme.
 */
@Composable
fun ConnectingDeviceAnimationPreview() {
    W3WTheme {
        ConnectingDeviceAnimation()
    }
}
