/*
 * Makes content animate in as soon as it first appears, instead of showing up already visible. By
 * default it fades and expands in, and shrinks and fades out. A visibility flag starts false and
 * is flipped to true after the first composition, which starts the enter transition.
 */
package com.elnevia.components.compose.maps.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Used for quick animation of view expand/shrink and fade in/out
 */
@Composable
fun ImmediateAnimatedVisibility(
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = shrinkOut() + fadeOut(),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Starting false means the first frame draws nothing, so the change to true has a transition
    // to play.
    var visibility by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the composable enters composition. Leaving and
    // re-entering composition replays the enter animation.
    LaunchedEffect(Unit) {
        visibility = true
    }

    AnimatedVisibility(
        visible = visibility,
        modifier = modifier,
        enter = enter,
        exit = exit,
        label = label,
        content = content
    )
}
