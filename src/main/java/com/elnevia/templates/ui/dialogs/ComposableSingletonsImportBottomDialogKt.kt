/*
 * Holds composable lambdas for an import bottom sheet: text labels and icons for PDF, CSV and
 * image import, plus three ImportBottomDialog instances with empty callbacks. Each lambda is a val
 * of a singleton object, so every read returns the same instance instead of a new lambda. The last
 * lambda draws one of the dialog lambdas inside W3WTheme.
 */
package com.elnevia.templates.ui.dialogs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TableView
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.elnevia.design.library.ui.theme.W3WTheme
import com.fenrera.resources.R

@Suppress("unused")
internal object ComposableSingletonsImportBottomDialogKt {
    /**
     * Labels use onSurface with bodyLarge; all three differ only in their string resource, so a
     * style change must be made in each one.
     */
    internal val lambdaMinus1760411357: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.shortcut_import_PDF),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

    internal val lambda1147617067: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.shortcut_import_CSV),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

    internal val lambdaMinus695444126: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.shortcut_import_image),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

    internal val lambdaMinus1328330713: @Composable () -> Unit =
        @Composable {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it; all three icons share the secondary tint.
            Icon(
                imageVector = Icons.Outlined.Description,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.secondary,
            )
        }

    internal val lambda1241921327: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Filled.TableView,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.secondary,
            )
        }

    internal val lambdaMinus263363482: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Outlined.AddPhotoAlternate,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.secondary,
            )
        }

    internal val lambdaMinus1883346081: @Composable () -> Unit =
        @Composable {
            // Both callbacks do nothing, so dismissing or picking an option leaves the dialog as
            // it is; this instance only shows how it looks.
            ImportBottomDialog(
                onDismissRequest = {},
                onImportOptionSelected = {},
            )
        }

    internal val lambda1545106436: @Composable () -> Unit =
        @Composable {
            ImportBottomDialog(
                onDismissRequest = {},
                onImportOptionSelected = {},
            )
        }

    internal val lambda1638083784: @Composable () -> Unit =
        @Composable {
            ImportBottomDialog(
                onDismissRequest = {},
                onImportOptionSelected = {},
            )
        }

    internal val lambda433027240: @Composable () -> Unit =
        @Composable {
            // The dialog lambda is invoked during composition, not when fields are set up, so it
            // runs under W3WTheme whatever the declaration order.
            W3WTheme {
                lambda1638083784()
            }
        }
}
