/*
 * Keeps a click callback and, when invoked as an extension on a lazy list item scope, draws a chip
 * labelled with the ocr_saveButton string and a star outline icon, handing each tap to that
 * callback.
 */
package com.elnevia.feature.ocr.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elnevia.feature.ocr.R
import com.elnevia.templates.ui.chips.ChipButton
import com.elnevia.templates.ui.chips.ChipButtonDefaults

/**
 * A LazyListScope item provider that renders a "Save" chip button.
 *
 * @param onSavedClicked Callback invoked when the save chip button is clicked.
 */
internal class SaveButtonItem(
    private val onSavedClicked: () -> Unit
) {

    /**
     * Renders the "Save" chip inside a [LazyItemScope].
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Both elevation values are 0.dp, so the chip draws flat whether enabled or disabled.
        // Container and content colors come from the current MaterialTheme's secondary container
        // pair, so they follow the active theme. The same string resource fills both
        // ResourceString arguments, and the click goes straight to onSavedClicked with no check on
        // selection state.
        ChipButton(
            label = ChipButtonDefaults.ResourceString(
                stringResource(R.string.ocr_saveButton),
                stringResource(R.string.ocr_saveButton)
            ),
            layoutConfig = ChipButtonDefaults.defaultLayoutConfig(
                leadingIconPainter = rememberVectorPainter(Icons.Default.StarBorder),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 0.dp,
                    disabledElevation = 0.dp
                )
            ),
            colors = ChipButtonDefaults.defaultColors(
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                )
            ),
            textStyles = ChipButtonDefaults.defaultTextStyles(MaterialTheme.typography.labelLarge),
            onClick = onSavedClicked
        )
    }
}
