/*
 * Builds the library's text fields in Compose. W3WTextFieldDefaults supplies the shared horizontal
 * padding and maps each W3WTextFieldSize to a Material typography style, so the placeholder, the
 * editable text and the read-only text of one size share a style. W3WTextField stacks a
 * caller-supplied placeholder under a BasicTextField in a weighted Box and adds a clear button
 * after them while there is text. ReadOnlyW3WTextField shows a brand-coloured slashes string
 * followed by the text on one line. The caller owns the text: the editable field shows only what
 * it is given and reports edits through onValueChange.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.R
import androidx.compose.ui.res.stringResource
import com.elnevia.design.library.ui.theme.w3wColorScheme

/** The text sizes of the library's text fields. */
enum class W3WTextFieldSize {
    SMALL,
    MEDIUM,
    LARGE,
}

object W3WTextFieldDefaults {
    /**
     * Only the horizontal padding is configurable; W3WPlaceholder and W3WTextField apply the same
     * contentPadding, so the hint and the typed text start at the same x.
     */
    data class LayoutConfig(
        val contentPadding: Dp,
    )

    @Composable
    fun defaultLayoutConfig(contentPadding: Dp = 8.dp) = LayoutConfig(contentPadding)

    /** The text style of a field of [size]. */
    @Composable
    fun textStyle(size: W3WTextFieldSize): TextStyle = when (size) {
        /**
         * The styles are read from the current MaterialTheme, so under W3WTheme each one carries
         * the SourceSans3 family that typographyOf sets.
         */
        W3WTextFieldSize.SMALL -> MaterialTheme.typography.bodyMedium
        W3WTextFieldSize.MEDIUM -> MaterialTheme.typography.bodyLarge
        W3WTextFieldSize.LARGE -> MaterialTheme.typography.titleLarge
    }

    /** The hint shown while the field is empty. */
    @Composable
    fun W3WPlaceholder(
        text: String,
        textFieldSize: W3WTextFieldSize,
        layoutConfig: LayoutConfig,
    ) {
        // Kept to one ellipsised line so a long hint does not add height, and drawn in
        // onSurfaceVariant, a different colour from the onSurface that W3WTextField uses for typed
        // text.
        Text(
            text = text,
            style = textStyle(textFieldSize),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = layoutConfig.contentPadding)
        )
    }
}

/**
 * A one-line editable field: the placeholder while empty, a clear button while not.
 */
@Composable
fun W3WTextField(
    text: String,
    onValueChange: (String) -> Unit,
    placeholder: @Composable () -> Unit,
    onClear: () -> Unit,
    singleLine: Boolean,
    modifier: Modifier = Modifier,
    textFieldSize: W3WTextFieldSize = W3WTextFieldSize.MEDIUM,
    layoutConfig: W3WTextFieldDefaults.LayoutConfig = W3WTextFieldDefaults.defaultLayoutConfig(),
) {
    // The Box takes all the width left over (weight 1f), so when the clear button appears it keeps
    // its own width at the end and the text area shrinks to make room.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The placeholder is drawn first and the BasicTextField on top of it, both
            // start-aligned in one Box. It only disappears once the caller passes the new,
            // non-empty text back in after onValueChange.
            if (text.isEmpty()) placeholder()
            // The colour is set explicitly so typed text uses onSurface. The cursor uses the brand
            // colour from w3wColorScheme, which falls back to the light scheme when there is no
            // enclosing W3WTheme.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                singleLine = singleLine,
                textStyle = W3WTextFieldDefaults.textStyle(textFieldSize)
                    .copy(color = MaterialTheme.colorScheme.onSurface),
                cursorBrush = SolidColor(MaterialTheme.w3wColorScheme.brand),
                modifier = Modifier.padding(horizontal = layoutConfig.contentPadding)
            )
        }
        // The clear button only calls onClear and does not empty the field itself; it stays
        // visible until the caller passes an empty string.
        if (text.isNotEmpty()) {
            IconButton(onClick = onClear) {
                Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
            }
        }
    }
}

/**
 * A field that only shows an address: the slashes, then the words.
 */
@Composable
fun ReadOnlyW3WTextField(
    text: String,
    modifier: Modifier = Modifier,
    textFieldSize: W3WTextFieldSize = W3WTextFieldSize.MEDIUM,
) {
    // The padding is fixed at 8 dp, the same as the default contentPadding. Both texts share one
    // style, so the slashes and the words are the same size.
    Row(modifier = modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        val style = W3WTextFieldDefaults.textStyle(textFieldSize)
        // The slashes come from a string resource and always use the brand colour, while the
        // address text uses onSurface.
        Text(text = stringResource(R.string.slashes), style = style, color = MaterialTheme.w3wColorScheme.brand)
        // One line with an ellipsis keeps a long address from wrapping under the slashes.
        Text(
            text = text,
            style = style,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
