/*
 * Builds the app's text styles on one bundled font family. A static Material Typography sets the
 * body sizes and line heights. Four @Composable getter properties return screen-specific styles
 * whose colors come from MaterialTheme.colorScheme, so they must be read inside composition under
 * a MaterialTheme.
 */
package com.elnevia.android.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.elnevia.android.R

/**
 * Medium and SemiBold both point to the semibold file, so a Medium request renders exactly like
 * SemiBold.
 */
val fonts = FontFamily(
    Font(R.font.sourcesansproregular, FontWeight.Normal),
    Font(R.font.sourcesansprosemibold, FontWeight.Medium),
    Font(R.font.sourcesansprosemibold, FontWeight.SemiBold),
    Font(R.font.sourcesansprobold, FontWeight.Bold),
)

// Set of Material typography styles to start with
val Typography = Typography(
    bodyLarge = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        lineHeight = 26.sp
    ),
    bodyMedium = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        lineHeight = 20.sp
    ),
    bodySmall = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        lineHeight = 16.sp
    )
)

val waysToUseTitle: TextStyle
    /**
     * This is a getter, not a stored value, so each read builds a new style with the current
     * theme's onBackground color and follows theme changes such as dark mode.
     */
    @Composable get() = TextStyle(
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts,
    )

val topBarTitle: TextStyle
    @Composable get() = TextStyle(
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
    )

val pagerDescription: TextStyle
    @Composable get() = TextStyle(
        color = MaterialTheme.colorScheme.onTertiary,
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
    )

val waysToUseBtnTitle: TextStyle
    /**
     * This is the only custom style that fixes textAlign to Center, which centers each line of a
     * wrapped label.
     */
    @Composable get() = TextStyle(
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fonts,
        textAlign = TextAlign.Center,
    )
