/*
 * Shows centred search hints in a panel that fills the available space. A typing tip always
 * appears, and a scan tip appears only when OCR is available. SearchTipsSection lays the hints out
 * in a Column that can optionally scroll and that pads itself clear of the navigation bar. Each
 * hint is built by SearchTipRow, which stacks an icon, a title and an optional bold subtitle. Both
 * tip titles are fixed English strings written directly in the code.
 */
package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.elnevia.feature.search.phone.impl.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme

@Composable
@UiModePreviews
private fun SearchTipsSectionPreview() {
    MaterialTheme {
        Surface {
            SearchTipsSection()
        }
    }
}

/**
 * Displays a tips panel that encourages users to search by typing a 3 word
 * address or place name, or to scan a w3w barcode.
 *
 * @param modifier Modifier applied to the root Surface.
 * @param scrollable Whether the tips column scrolls vertically.
 * @param isOcrAvailable Whether the scan tip is shown.
 */
@Composable
internal fun SearchTipsSection(modifier: Modifier = Modifier, scrollable: Boolean = true, isOcrAvailable: Boolean = true) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface
    ) {
        // Scrolling is applied before the inset and padding modifiers, so the navigation-bar inset
        // and the 16 by 24 dp padding sit inside the scrolled content and move with it. When
        // scrollable is false, then receives an empty Modifier and the chain is left as it is.
        Column(
            modifier = Modifier
                .then(if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            // The Column sets no vertical spacing, so the two rows sit directly against each
            // other. The only gaps are the 12 dp ones inside each row.
            SearchTipRow(
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardAlt,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                title = "Search by typing a 3 word address or place name"
            )
            // The scan tip is only shown when text recognition is available
            if (isOcrAvailable) SearchTipRow(
                icon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_w3w_scan),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                title = "Scan a w3w barcode from a leaflet"
            )
        }
    }
}

/**
 * Builds one hint as a full-width column, centred horizontally, with 12 dp between its children.
 * The icon is a slot, so each caller chooses its own vector or painter.
 */
@Composable
private fun SearchTipRow(
    icon: @Composable () -> Unit,
    title: String,
    subtitle: String? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        icon()

        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )

        // A null subtitle adds no third child and no extra 12 dp gap. A present subtitle is bold,
        // centred bodyLarge text.
        subtitle?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
