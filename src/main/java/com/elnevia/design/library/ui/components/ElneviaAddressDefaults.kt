/*
 * Groups the colours and text style for showing an address. The default functions are composable
 * because they read the current MaterialTheme, so they must be called during composition. Each
 * parameter can be overridden on its own.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.elnevia.design.library.ui.theme.w3wColorScheme

/**
 * The default colours and text styles of [ElneviaAddress].
 */
object ElneviaAddressDefaults {
    /**
     * The slashes and the words take separate colours, so the slashes can carry the brand colour.
     */
    data class Colors(
        val slashesColor: Color,
        val wordsTextColor: Color,
    )

    data class TextStyles(
        val wordsTextStyle: TextStyle,
    )

    /** Brand-coloured slashes before words in the surface text colour. */
    @Composable
    fun defaultColors(
        slashesColor: Color = MaterialTheme.w3wColorScheme.brand,
        wordsTextColor: Color = MaterialTheme.colorScheme.onSurface,
    ) = Colors(slashesColor, wordsTextColor)

    /**
     * Defaults to titleMedium, the same style the list item uses for its words.
     */
    @Composable
    fun defaultTextStyles(
        wordsTextStyle: TextStyle = MaterialTheme.typography.titleMedium,
    ) = TextStyles(wordsTextStyle)
}
