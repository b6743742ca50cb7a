/*
 * Dims composables by alpha according to an enabled flag.
 */
package com.elnevia.feature.aichat.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

fun Modifier.conditionalAlpha(enabled: Boolean) : Modifier {
    // Disabled content stays visible but faded at 0.38 alpha, and enabled content is fully opaque.
    return this.alpha(if (enabled) 1f else 0.38f)
}
