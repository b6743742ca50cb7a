/*
 * Draws a map chip button with the outlined map icon, flat elevation and secondary-container
 * colours. Each tap is forwarded to the callback given at construction. The class implements a
 * composable function of LazyItemScope, so it can be handed straight to a lazy list as item
 * content.
 */
package com.elnevia.feature.ocr.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.feature.ocr.R
import com.elnevia.templates.ui.chips.ChipButton
import com.elnevia.templates.ui.chips.ChipButtonDefaults

internal class MultiSelectionMapChip(
    private val onMapClicked: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The item scope is not used here and only satisfies the function type.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The let chain builds the label, then the remembered painter and the layout config from
        // it, and finally passes both into ChipButton. The same string resource serves as both the
        // visible label and the semantics text, so accessibility services announce what is shown.
        // Default and disabled elevation are both zero, so the chip stays flat in either state.
        ChipButtonDefaults.ResourceString(
            res = stringResource(id = R.string.ocr_mapButton),
            semantics = stringResource(id = R.string.ocr_mapButton)
        ).let { text ->
            rememberVectorPainter(image = Icons.Outlined.Map).let { painter ->
                ChipButtonDefaults.defaultLayoutConfig(
                    vectorPainter = painter,
                    buttonElevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                        disabledElevation = 0.dp
                    )
                )
            }.let { config ->
                ChipButton(
                    text = text,
                    layoutConfig = config,
                    textStyles = ChipButtonDefaults.defaultTextStyles(
                        labelStyle = MaterialTheme.typography.labelLarge
                    ),
                    color = ChipButtonDefaults.defaultColors(
                        ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                        )
                    ),
                    onClick = { onMapClicked() }
                )
            }
        }
    }
}
