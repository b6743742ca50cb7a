package com.elnevia.design.library.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal usado para propagar o W3wTypography através da árvore Compose.
 */
val LocalW3wTypography = staticCompositionLocalOf<W3wTypography?> { null }

/**
 * Extension property para `MaterialTheme` que facilita acessar o `W3wTypography`
 * da mesma forma que `MaterialTheme.typography`.
 */
val MaterialTheme.w3wTypography: W3wTypography
    /**
     * With no W3wTypography provided, this builds one on each read from the current MaterialTheme
     * styles, so callers never get null; these arguments are positional.
     */
    @Composable
    get() = LocalW3wTypography.current ?: W3wTypography(
        typography.displayMedium,
        typography.headlineLarge,
        typography.titleLarge,
        typography.titleMedium,
        typography.labelLarge,
        typography.labelMedium
    )
