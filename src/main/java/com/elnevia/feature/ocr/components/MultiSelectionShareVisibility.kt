/*
 * Draws a share chip inside a row and shows or hides it with an animation that depends on the
 * selection held in multiSelectionListState. Taps are forwarded to onShareClicked. The state is
 * fixed at construction, so a changed selection reaches the chip only through a new instance built
 * with the new state.
 */
package com.elnevia.feature.ocr.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.feature.ocr.OcrViewModel
import com.elnevia.feature.ocr.R
import com.elnevia.templates.ui.chips.ChipButton
import com.elnevia.templates.ui.chips.ChipButtonDefaults

/**
 * The row scope is passed in because invoke receives only a LazyItemScope, and the animated
 * visibility used below is the RowScope variant.
 */
internal class MultiSelectionShareVisibility(
    private val rowScope: RowScope,
    private val multiSelectionListState: OcrViewModel.MultiSelectionListState,
    private val onShareClicked: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The item scope is not used here and only satisfies the function type.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Entering, the width expands from 0 to 300 ms while the fade starts after a 150 ms delay
        // and also ends at 300 ms, so space opens before the chip becomes visible. Leaving, for
        // example when a second item is selected and the count goes from 1 to 2, the fade and
        // shrink start together, and the fade finishes at 150 ms, halfway through the 300 ms
        // shrink.
        with(rowScope) {
            // The share chip is only offered while exactly one item is selected
            AnimatedVisibility(
                visible = multiSelectionListState.selectedItems.size == 1,
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = 150,
                        delayMillis = 150
                    )
                ).plus(
                    expandHorizontally(
                        animationSpec = tween(
                            durationMillis = 300,
                            delayMillis = 0
                        )
                    )
                ),
                exit = fadeOut(
                    animationSpec = tween(
                        durationMillis = 150,
                        delayMillis = 0
                    )
                ).plus(
                    shrinkHorizontally(
                        animationSpec = tween(
                            durationMillis = 300,
                            delayMillis = 0
                        )
                    )
                )
            ) {
                // The label, semantics, zero elevation and secondary-container colours match the
                // map chip, so both chips look and read alike in the row.
                ChipButtonDefaults.ResourceString(
                    res = stringResource(id = R.string.ocr_shareButton),
                    semantics = stringResource(id = R.string.ocr_shareButton)
                ).let { text ->
                    rememberVectorPainter(image = Icons.Filled.Share).let { painter ->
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
                            onClick = { onShareClicked() }
                        )
                    }
                }
            }
        }
    }
}
