/*
 * Sets up the library's Compose theme on two levels. The W3WTheme function wraps content in
 * MaterialTheme with a light or dark colour scheme and a SourceSans3 typography. It then provides
 * the dark flag, the matching W3WColorScheme, the semibold W3wTypography and the matching
 * W3WColors through composition locals. The W3WTheme object reads the colours, dimensions and text
 * styles back from their locals. All these locals are static and default to light or
 * default-constructed values, so reads outside W3WTheme still return a value.
 */
package com.elnevia.design.library.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnevia.design.library.R

/**
 * Whether the enclosing [W3WTheme] is dark.
 */
val LocalAppDarkMode = staticCompositionLocalOf { false }

/**
 * The same composition local as [LocalAppDarkMode].
 */
@get:JvmName("getLocalAppDarkModeLowercase")
val localAppDarkMode = LocalAppDarkMode

/**
 * The regular and semibold font resources form one family; FontWeight picks between them.
 */
private val SourceSans3 = FontFamily(
    Font(R.font.sourcesans3_regular, FontWeight.Normal),
    Font(R.font.sourcesans3_semibold, FontWeight.SemiBold),
)

/**
 * Only the listed slots are set; the rest keep lightColorScheme's defaults. primary and secondary
 * share the same dark blue.
 */
private val lightScheme = lightColorScheme(
    primary = colors_blue_20,
    onPrimary = colors_grey_100,
    secondary = colors_blue_20,
    onSecondary = colors_grey_100,
    secondaryContainer = colors_blue_10,
    onSecondaryContainer = colors_blue_20,
    surface = colors_grey_100,
    onSurface = colors_grey_90,
    surfaceContainerLowest = colors_grey_100,
    surfaceContainerHighest = colors_grey_10,
    outline = colors_grey_30,
    outlineVariant = colors_grey_10,
    error = colors_red_50,
    onError = colors_grey_100,
    errorContainer = colors_red_10,
    onErrorContainer = colors_red_50,
)

/**
 * Uses the same palette with the roles moved. blue_20, the light primary, becomes the surface and
 * the secondary container, and primary becomes the lighter blue_10.
 */
private val darkScheme = darkColorScheme(
    primary = colors_blue_10,
    onPrimary = colors_blue_20,
    secondary = colors_grey_100,
    onSecondary = colors_blue_20,
    secondaryContainer = colors_blue_20,
    onSecondaryContainer = colors_grey_100,
    surface = colors_blue_20,
    onSurface = colors_grey_100,
    surfaceContainerLowest = colors_grey_90,
    surfaceContainerHighest = colors_grey_70,
    outline = colors_grey_50,
    outlineVariant = colors_grey_70,
    error = colors_red_50,
    onError = colors_grey_100,
    errorContainer = colors_red_50,
    onErrorContainer = colors_grey_100,
)

/**
 * Copies each of the 15 Material text styles from base, keeping size, weight and spacing and
 * changing only the font family. A style left out here would take Typography's default without
 * SourceSans3.
 */
private fun typographyOf(base: Typography): Typography = Typography(
    displayLarge = base.displayLarge.copy(fontFamily = SourceSans3),
    displayMedium = base.displayMedium.copy(fontFamily = SourceSans3),
    displaySmall = base.displaySmall.copy(fontFamily = SourceSans3),
    headlineLarge = base.headlineLarge.copy(fontFamily = SourceSans3),
    headlineMedium = base.headlineMedium.copy(fontFamily = SourceSans3),
    headlineSmall = base.headlineSmall.copy(fontFamily = SourceSans3),
    titleLarge = base.titleLarge.copy(fontFamily = SourceSans3),
    titleMedium = base.titleMedium.copy(fontFamily = SourceSans3),
    titleSmall = base.titleSmall.copy(fontFamily = SourceSans3),
    bodyLarge = base.bodyLarge.copy(fontFamily = SourceSans3),
    bodyMedium = base.bodyMedium.copy(fontFamily = SourceSans3),
    bodySmall = base.bodySmall.copy(fontFamily = SourceSans3),
    labelLarge = base.labelLarge.copy(fontFamily = SourceSans3),
    labelMedium = base.labelMedium.copy(fontFamily = SourceSans3),
    labelSmall = base.labelSmall.copy(fontFamily = SourceSans3),
)

/**
 * Derives the six semibold variants from this typography, so they inherit SourceSans3 and the
 * sizes of their base styles. The arguments are positional and must stay in W3wTypography's field
 * order.
 */
private fun Typography.semibold() = W3wTypography(
    displayMedium.copy(fontWeight = FontWeight.SemiBold),
    headlineLarge.copy(fontWeight = FontWeight.SemiBold),
    titleLarge.copy(fontWeight = FontWeight.SemiBold),
    titleMedium.copy(fontWeight = FontWeight.SemiBold),
    labelLarge.copy(fontWeight = FontWeight.SemiBold),
    labelMedium.copy(fontWeight = FontWeight.SemiBold),
)

/**
 * The library theme: the Material theme in its light or dark colours with the library fonts,
 * plus the [W3WColorScheme], the semibold styles and the [W3WTheme] object's values.
 */
@Composable
fun W3WTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Built on every recomposition of W3WTheme. The same instance goes to MaterialTheme and to
    // semibold(), so both agree.
    val typography = typographyOf(Typography())
    MaterialTheme(
        colorScheme = if (darkTheme) darkScheme else lightScheme,
        typography = typography,
    ) {
        // Provided inside MaterialTheme, so every local here sits below the Material theme. The
        // dark flag, the W3WColorScheme and the W3WColors are all chosen from the same darkTheme
        // value.
        CompositionLocalProvider(
            LocalAppDarkMode provides darkTheme,
            LocalW3WColorScheme provides if (darkTheme) darkW3WColorScheme else lightW3WColorScheme,
            LocalW3wTypography provides typography.semibold(),
            LocalW3WColors provides if (darkTheme) darkW3WColors else lightW3WColors,
            content = content
        )
    }
}

/**
 * The theme values the older components read: colours, sizes and text styles.
 */
object W3WTheme {
    /**
     * The W3WColors set that W3WTheme provided, or the light set outside it.
     */
    val colors: W3WColors
        @Composable
        @ReadOnlyComposable
        get() = LocalW3WColors.current

    /**
     * The locals are file-private and no provider here sets this one, so it always returns the
     * defaults: 4 dp radius, 1 dp border and 16 dp padding.
     */
    val dimensions: W3WDimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalW3WDimensions.current

    /**
     * Likewise never provided, so it is always the defaults: caption1 at 12/16 sp and body at
     * 16/22 sp, both SourceSans3.
     */
    val typography: W3WTextStyles
        @Composable
        @ReadOnlyComposable
        get() = LocalW3WTextStyles.current
}

@Immutable
data class W3WColors(
    val primary: Color,
    val textPrimary: Color,
    val textPlaceholder: Color,
    val background: Color,
    val backgroundDisabled: Color,
    val border: Color,
    val buttonPrimary: Color,
    val buttonPrimaryVariant: Color,
    val onButtonPrimary: Color,
    val buttonOutline: Color,
    val buttonOutlineVariant: Color,
    val onButtonOutline: Color,
    val buttonText: Color,
    val buttonTextVariant: Color,
    val onButtonText: Color,
)

@Immutable
data class W3WDimensions(
    val borderRadius: Dp = 4.dp,
    val borderThickness: Dp = 1.dp,
    val paddingLarge: Dp = 16.dp,
)

/**
 * Only family, size and line height are set; weight and colour are left unspecified.
 */
@Immutable
data class W3WTextStyles(
    val caption1: TextStyle = TextStyle(fontFamily = SourceSans3, fontSize = 12.sp, lineHeight = 16.sp),
    val body: TextStyle = TextStyle(fontFamily = SourceSans3, fontSize = 16.sp, lineHeight = 22.sp),
)

/**
 * buttonOutline and buttonText are transparent, while buttonPrimary has a fill.
 */
private val lightW3WColors = W3WColors(
    primary = colors_blue_20,
    textPrimary = colors_grey_90,
    textPlaceholder = colors_grey_50,
    background = colors_grey_100,
    backgroundDisabled = colors_grey_10,
    border = colors_grey_30,
    buttonPrimary = colors_red_50,
    buttonPrimaryVariant = colors_red_10,
    onButtonPrimary = colors_grey_100,
    buttonOutline = Color.Transparent,
    buttonOutlineVariant = colors_grey_10,
    onButtonOutline = colors_blue_20,
    buttonText = Color.Transparent,
    buttonTextVariant = colors_grey_10,
    onButtonText = colors_blue_20,
)

/**
 * Copies the light set and overrides ten roles. buttonPrimary, buttonPrimaryVariant,
 * onButtonPrimary, buttonOutline and buttonText are therefore the same in both modes.
 */
private val darkW3WColors = lightW3WColors.copy(
    primary = colors_blue_10,
    textPrimary = colors_grey_100,
    textPlaceholder = colors_grey_30,
    background = colors_blue_20,
    backgroundDisabled = colors_grey_70,
    border = colors_grey_50,
    buttonOutlineVariant = colors_grey_70,
    onButtonOutline = colors_grey_100,
    buttonTextVariant = colors_grey_70,
    onButtonText = colors_grey_100,
)

/**
 * These are private, so only W3WTheme can provide LocalW3WColors. The other two locals fall back
 * to fresh default-constructed instances.
 */
private val LocalW3WColors = staticCompositionLocalOf { lightW3WColors }
private val LocalW3WDimensions = staticCompositionLocalOf { W3WDimensions() }
private val LocalW3WTextStyles = staticCompositionLocalOf { W3WTextStyles() }
