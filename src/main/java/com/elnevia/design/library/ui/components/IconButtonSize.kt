package com.elnevia.design.library.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sizes of the round icon buttons.
 */
enum class IconButtonSize {
    SMALL,
    MEDIUM,
    LARGE,
}

/** The diameter of the button. */
fun IconButtonSize.toSize(): Dp = when (this) {
    IconButtonSize.SMALL -> 32.dp
    IconButtonSize.MEDIUM -> 40.dp
    IconButtonSize.LARGE -> 48.dp
}

/** The inset of the icon inside the button. */
fun IconButtonSize.toPadding(): Dp = when (this) {
    IconButtonSize.SMALL -> 6.dp
    IconButtonSize.MEDIUM -> 8.dp
    IconButtonSize.LARGE -> 10.dp
}
