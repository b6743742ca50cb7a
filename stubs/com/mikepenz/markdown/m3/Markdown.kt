/*
 * Stand-in for the Material 3 part of the markdown renderer (com.mikepenz:multiplatform-markdown-renderer-m3-android):
 * its served versions (0.39.1 on) go with a core renderer built on a newer Compose than the build's 1.8.1. The build
 * takes the core renderer 0.35.0 (built on Compose 1.8); these are the Material 3 calls the app makes, drawing on the
 * Material 3 theme for what the caller leaves out, rendered by the core's Markdown.
 */
package com.mikepenz.markdown.m3

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.mikepenz.markdown.compose.components.MarkdownComponents
import com.mikepenz.markdown.compose.components.markdownComponents
import com.mikepenz.markdown.model.DefaultMarkdownColors
import com.mikepenz.markdown.model.DefaultMarkdownTypography
import com.mikepenz.markdown.model.MarkdownColors
import com.mikepenz.markdown.model.MarkdownState
import com.mikepenz.markdown.model.MarkdownTypography

@Composable
fun Markdown(
    markdownState: MarkdownState,
    colors: MarkdownColors = markdownColor(),
    typography: MarkdownTypography = markdownTypography(),
    modifier: Modifier = Modifier,
    components: MarkdownComponents = markdownComponents(),
) = com.mikepenz.markdown.compose.Markdown(
    markdownState = markdownState,
    colors = colors,
    typography = typography,
    modifier = modifier,
    components = components,
)

@Composable
fun markdownColor(text: Color = MaterialTheme.colorScheme.onBackground): MarkdownColors {
    val scheme = MaterialTheme.colorScheme
    return DefaultMarkdownColors(
        text = text,
        codeText = text,
        inlineCodeText = text,
        linkText = scheme.primary,
        codeBackground = scheme.surfaceVariant,
        inlineCodeBackground = scheme.surfaceVariant,
        dividerColor = scheme.outlineVariant,
        tableText = text,
        tableBackground = scheme.surfaceVariant,
    )
}

@Composable
fun markdownTypography(
    text: TextStyle = MaterialTheme.typography.bodyLarge,
    paragraph: TextStyle = MaterialTheme.typography.bodyLarge,
): MarkdownTypography {
    val type = MaterialTheme.typography
    val link = text.copy(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)
    return DefaultMarkdownTypography(
        h1 = type.displayLarge,
        h2 = type.displayMedium,
        h3 = type.displaySmall,
        h4 = type.headlineMedium,
        h5 = type.headlineSmall,
        h6 = type.titleLarge,
        text = text,
        code = type.bodyMedium.copy(fontFamily = FontFamily.Monospace),
        inlineCode = text.copy(fontFamily = FontFamily.Monospace),
        quote = type.bodyMedium.copy(fontStyle = FontStyle.Italic),
        paragraph = paragraph,
        ordered = text,
        bullet = text,
        list = text,
        link = link,
        textLink = TextLinkStyles(style = link.toSpanStyle()),
        table = text,
    )
}
