/*
 * Shows a modal bottom sheet with a header and three tappable rows, CSV, Image and PDF, so the
 * user can pick an import source. Each row calls onItemSelected with the matching ImportOption,
 * and the sheet does not close itself afterwards, so the caller decides whether to hide it. A
 * dismissal request goes to onDismiss. The isDismissible flag controls both the sheet state and
 * its window properties. The three previews render the sheet in light, dark and right-to-left
 * layouts.
 */
package com.elnevia.templates.ui.dialogs

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.theme.W3WTheme
import com.fenrera.resources.R

/**
 * The default sheetState is built from isDismissible: confirmValueChange returns that flag for
 * every target value, so with false the state rejects every requested change, such as a swipe down
 * to hidden. A caller passing its own sheetState skips this rule, and only the properties argument
 * still follows isDismissible. skipPartiallyExpanded is false, so the sheet may rest half open on
 * tall screens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImportBottomDialog(
    modifier: Modifier = Modifier,
    isDismissible: Boolean = true,
    sheetState: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
        confirmValueChange = { isDismissible },
    ),
    onDismiss: () -> Unit,
    onItemSelected: (ImportOption) -> Unit,
) {
    // onDismiss is handed to the sheet unchanged, and the sheet's content is the Column below,
    // laid out top to bottom from the start edge.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        properties = ModalBottomSheetProperties(isDismissible),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header has bottom but no top padding, so it sits directly under the sheet's own
            // top area.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(id = R.string.shortcut_import_header),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.titleMedium,
            )

            // The clickable modifier makes the whole row the tap target. The transparent container
            // lets the sheet's background show through, so the rows blend with it. The CSV, Image
            // and PDF rows differ only in label, icon and the option they report.
            ListItem(
                headlineContent = { Text("CSV") },
                colors = ListItemDefaults.colors(
                    containerColor = Color.Transparent,
                ),
                modifier = Modifier
                    .clickable { onItemSelected(ImportOption.CSV) },
                leadingContent = {
                    Icon(
                        painter = painterResource(id = com.fenrera.resources.R.drawable.ic_csv),
                        contentDescription = "Localized description"
                    )
                },
            )

            // Dividers are inset 16dp at both ends, matching the header's side padding.
            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.outlineVariant,
            )

            ListItem(
                headlineContent = { Text("Image") },
                colors = ListItemDefaults.colors(
                    containerColor = Color.Transparent,
                ),
                modifier = Modifier
                    .clickable { onItemSelected(ImportOption.IMAGE) },
                leadingContent = {
                    Icon(
                        painter = painterResource(id = com.fenrera.resources.R.drawable.ic_import_image),
                        contentDescription = "Localized description"
                    )
                },
            )

            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.outlineVariant,
            )

            ListItem(
                headlineContent = { Text("PDF") },
                colors = ListItemDefaults.colors(
                    containerColor = Color.Transparent,
                ),
                modifier = Modifier
                    .clickable { onItemSelected(ImportOption.PDF) },
                leadingContent = {
                    Icon(
                        painter = painterResource(id = com.fenrera.resources.R.drawable.ic_pdf),
                        contentDescription = "Localized description"
                    )
                },
            )

            // Leaves a 16dp gap below the last row before the sheet's bottom edge.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Previews pass isDismissible = false and a trailing lambda that ignores the selection, so the
 * sheet stays fixed while it is shown.
 */
@Preview(name = "Light theme")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewImportImportBottomDialog() {
    W3WTheme {
        ImportBottomDialog(isDismissible = false, onDismiss = {}) {}
    }
}

@Preview(name = "Dark theme", uiMode = UI_MODE_NIGHT_YES)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewImportImportBottomDialogDarkTheme() {
    W3WTheme(true) {
        ImportBottomDialog(isDismissible = false, onDismiss = {}) {}
    }
}

@Preview(name = "RTL")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewImportImportBottomDialogRTL() {
    // Only the layout direction is overridden here, without the W3WTheme wrapper. The padding uses
    // start and end, so it mirrors in right-to-left layouts.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        ImportBottomDialog(isDismissible = false, onDismiss = {}) {}
    }
}
