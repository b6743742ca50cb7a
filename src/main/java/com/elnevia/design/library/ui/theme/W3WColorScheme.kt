/*
 * Adds brand and status colours alongside Material's colour scheme. Two fixed W3WColorScheme
 * instances, light and dark, are built from the palette. W3WTheme provides one of them through
 * LocalW3WColorScheme, and the w3wColorScheme extension reads it back wherever MaterialTheme is in
 * scope. surfaceVariationsColors builds a small holder from the current Material colour scheme on
 * each read.
 */
package com.elnevia.design.library.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The brand and status colours the Material colour scheme has no slot for.
 */
@Immutable
data class W3WColorScheme(
    val brand: Color,
    val onBrand: Color,
    val brandBlue: Color,
    val outlineLow: Color,
    val outlineMedium: Color,
    val onSurfaceWhite: Color,
    val success: Color,
    val onSuccess: Color,
    val successContainer: Color,
    val onSuccessContainer: Color,
    val warning: Color,
    val onWarning: Color,
    val warningContainer: Color,
    val onWarningContainer: Color,
)

internal val lightW3WColorScheme = W3WColorScheme(
    brand = colors_red_50,
    onBrand = colors_grey_100,
    brandBlue = colors_blue_20,
    outlineLow = colors_grey_10,
    outlineMedium = colors_grey_30,
    onSurfaceWhite = colors_grey_100,
    success = colors_green_50,
    onSuccess = colors_grey_100,
    successContainer = colors_green_10,
    onSuccessContainer = colors_green_90,
    warning = colors_yellow_50,
    onWarning = colors_grey_90,
    warningContainer = colors_yellow_10,
    onWarningContainer = colors_yellow_90,
)

/**
 * brand and onBrand match the light scheme. Success and warning swap roles: the pale shade becomes
 * the foreground colour and the deep shade becomes the container.
 */
internal val darkW3WColorScheme = W3WColorScheme(
    brand = colors_red_50,
    onBrand = colors_grey_100,
    brandBlue = colors_blue_10,
    outlineLow = colors_grey_70,
    outlineMedium = colors_grey_50,
    onSurfaceWhite = colors_grey_100,
    success = colors_green_10,
    onSuccess = colors_green_90,
    successContainer = colors_green_90,
    onSuccessContainer = colors_green_10,
    warning = colors_yellow_10,
    onWarning = colors_yellow_90,
    warningContainer = colors_yellow_90,
    onWarningContainer = colors_yellow_10,
)

/**
 * This is a static local, so changing the provided scheme recomposes everything below the
 * provider, not just the readers. The default is the light scheme, so reads outside W3WTheme get
 * light colours instead of failing.
 */
val LocalW3WColorScheme = staticCompositionLocalOf { lightW3WColorScheme }

/**
 * The [W3WColorScheme] of the enclosing [W3WTheme], read like `MaterialTheme.colorScheme`.
 */
val MaterialTheme.w3wColorScheme: W3WColorScheme
    @Composable
    @ReadOnlyComposable
    get() = LocalW3WColorScheme.current

/**
 * The surface shades of the enclosing theme.
 */
@Immutable
data class SurfaceVariationsColors(
    val surfaceContainerLowest: Color,
)

val MaterialTheme.surfaceVariationsColors: SurfaceVariationsColors
    /**
     * A new holder is built on every read by copying surfaceContainerLowest from the Material
     * scheme, so it follows whichever scheme W3WTheme set.
     */
    @Composable
    @ReadOnlyComposable
    get() = SurfaceVariationsColors(surfaceContainerLowest = colorScheme.surfaceContainerLowest)
