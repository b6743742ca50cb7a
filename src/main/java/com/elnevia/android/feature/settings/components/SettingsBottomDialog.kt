package com.elnevia.android.feature.settings.components

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * A bottom dialog with a title, an icon and action buttons.
 *
 * @param title The title text to display
 * @param onPositiveClick Callback for positive button click
 * @param onDismiss Callback for dialog dismissal
 * @param positiveButtonText Text for the positive button
 * @param modifier Modifier for the dialog
 * @param isDismissible Controls whether the dialog can be dismissed
 * @param sheetState State of the bottom sheet
 * @param onNegativeClick Optional callback for negative button click
 * @param negativeButtonText Optional text for the negative button (only shown if both onNegativeClick and this are provided)
 * @param isPositiveButtonEnabled Controls whether the positive button is enabled
 * @param isPreview Whether the dialog is rendered in IDE Preview
 * @param icon Icon to display next to title
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsBottomDialog(
    title: String,
    onPositiveClick: () -> Unit,
    onDismiss: () -> Unit,
    positiveButtonText: String,
    modifier: Modifier = Modifier,
    isDismissible: Boolean = true,
    sheetState: SheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = false,
            // Prevent dismissal when isDismissible is false
            confirmValueChange = { newState ->
                isDismissible || newState != SheetValue.Hidden
            }
        ),
    onNegativeClick: (() -> Unit)? = null,
    negativeButtonText: String? = null,
    isPositiveButtonEnabled: Boolean = true,
    isPreview: Boolean = LocalInspectionMode.current,
    icon: @Composable () -> Unit
) {
    // In IDE Preview, show the sheet right away
    if (isPreview) {
        // Keyed on Unit, so show() runs once when the dialog enters composition rather than on
        // every recomposition.
        LaunchedEffect(Unit) { sheetState.show() }
    }

    // isDismissible is passed positionally to the sheet properties. The default sheetState also
    // refuses the Hidden value when isDismissible is false. A caller who passes their own
    // sheetState must refuse that value too, or a non-dismissible dialog could still be swiped
    // away.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier.w3wTestTag("settings.bottomDialog.root"),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        properties = ModalBottomSheetProperties(
            isDismissible
        )
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            // Title row with icon
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon
                icon()

                // Keeps an 8dp gap between the caller's icon and the title.
                Spacer(modifier = Modifier.width(8.dp))

                // Title text
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Button row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
                ) {
                    // Optional negative button
                    if (onNegativeClick != null && negativeButtonText != null) {
                        // Shown only when both the callback and the text are non-null. Both
                        // buttons use weight(1f), so they split the row equally. With no negative
                        // button, the positive button takes the full width.
                        OutlinedButton(
                            onClick = { onNegativeClick.invoke() },
                            modifier = Modifier
                                .weight(1f)
                                .w3wTestTag("settings.bottomDialog.negative"),
                            border = BorderStroke(
                                1.dp,
                                MaterialTheme.colorScheme.outlineVariant
                            ),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                            ),
                        ) {
                            // negativeButtonText is smart-cast to String here because of the null
                            // check above.
                            Text(text = negativeButtonText)
                        }
                    }

                    // Positive button
                    Button(
                        onClick = { onPositiveClick.invoke() },
                        modifier = Modifier
                            .weight(1f)
                            .w3wTestTag("settings.bottomDialog.positive"),
                        enabled = isPositiveButtonEnabled
                    ) {
                        Text(text = positiveButtonText)
                    }
                }

                // This adds to the Column's own 16dp padding, so the buttons sit 32dp above the
                // sheet's bottom edge.
                Spacer(modifier = Modifier.height(16.dp)) // Bottom padding
            }
        }
    }

    // Preview: light mode
    @Preview(showBackground = true)
    @Composable
    fun W3WBottomSheetPreviewBothButtonsLight() {
        W3WTheme {
        }
    }

    // Preview: dark mode
    @Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
    @Composable
    fun W3WBottomSheetPreviewBothButtonsDark() {
        W3WTheme {
        }
    }

    // Preview: light mode
    @Preview(showBackground = true)
    @Composable
    fun W3WBottomSheetPreviewPositiveOnlyLight() {
        W3WTheme {
        }
    }

    // Preview: dark mode
    @Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
    @Composable
    fun W3WBottomSheetPreviewPositiveOnlyDark() {
        W3WTheme {
        }
    }
