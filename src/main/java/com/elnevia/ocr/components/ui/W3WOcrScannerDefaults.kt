package com.elnevia.ocr.components.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Labels, layout, colours and text styles of [W3WOcrScanner] and its found / not-found contents.
 */
object W3WOcrScannerDefaults {
    data class Strings(
        val scanningLabel: String,
        val detectingLabel: String,
        val validatingLabel: String,
        val validTextLabel: String,
        val loadingAlgorithmLabel: String,
        val scanCloseButtonContentDescription: String,
        val errorMessage: String,
        val errorButtonText: String,
        val resultsHeaderText: String,
    )

    data class LayoutConfig(val contentPadding: PaddingValues)

    data class Colors(
        val background: Color,
        val overlayColor: Color,
        val contentColor: Color,
        val buttonColor: Color,
        val logoColor: Color = contentColor,
        val closeIconColor: Color = contentColor,
        val overlayBackground: Color = overlayColor,
    )

    data class TextStyles(
        val stateTextStyle: TextStyle,
        val headerTextStyle: TextStyle,
        val errorTextStyle: TextStyle,
    )

    fun defaultStrings(
        scanningLabel: String,
        detectingLabel: String,
        validatingLabel: String,
        validTextLabel: String,
        loadingAlgorithmLabel: String,
        scanCloseButtonContentDescription: String,
        errorMessage: String,
        errorButtonText: String,
        resultsHeaderText: String,
    ) = Strings(
        scanningLabel, detectingLabel, validatingLabel, validTextLabel, loadingAlgorithmLabel,
        scanCloseButtonContentDescription, errorMessage, errorButtonText, resultsHeaderText,
    )

    fun defaultLayoutConfig(contentPadding: PaddingValues) = LayoutConfig(contentPadding)

    @Composable
    fun defaultColors() = Colors(
        background = MaterialTheme.colorScheme.surfaceContainerLowest,
        overlayColor = Color.Black.copy(alpha = 0.6f),
        contentColor = MaterialTheme.colorScheme.onSurface,
        buttonColor = MaterialTheme.colorScheme.primary,
    )

    @Composable
    fun defaultTextStyles() = TextStyles(
        stateTextStyle = MaterialTheme.typography.titleMedium,
        headerTextStyle = MaterialTheme.typography.labelLarge,
        errorTextStyle = MaterialTheme.typography.bodyLarge,
    )
}
