package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.components.ElneviaAddress
import com.elnevia.design.library.ui.components.ElneviaAddressDefaults
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wTypography
import com.elnevia.feature.search.phone.impl.R

/**
 * Shows one suggested address with two actions. Both callbacks default to no-ops, so callers can
 * pass only the ones they handle.
 */
@Composable
fun W3WSuggestion(
    suggestion: String,
    modifier: Modifier = Modifier,
    onAccepted: () -> Unit = {},
    onSearched: () -> Unit = {},
) {
    // The caller's modifier comes first, so its modifiers wrap this row. The background is set
    // before the padding so the colour also fills the padded area: 12dp top and bottom, 16dp
    // start, 8dp end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(vertical = 12.dp)
            .padding(start = 16.dp, end = 8.dp)
            .w3wTestTag("searchPhone.suggestionChip"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives this column whatever width is left after the 8dp spacer and the two
        // 48dp buttons (104dp), so a long address wraps instead of pushing the buttons out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.search_suggestion_title),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
            )
            ElneviaAddress(
                address = suggestion,
                colors = ElneviaAddressDefaults.defaultColors()
                    .copy(contentColor = MaterialTheme.colorScheme.onSecondaryContainer),
                textStyles = ElneviaAddressDefaults.defaultTextStyles()
                    .copy(MaterialTheme.w3wTypography.titleMediumSemibold)
            )
        }
        Spacer(Modifier.width(8.dp))
        // Padding after the size shrinks the drawn button to 40dp while the layout still reserves
        // 48dp. Swapping the order would change the footprint. Tapping calls onSearched.
        OutlinedButton(
            onClick = onSearched,
            modifier = Modifier
                .size(48.dp)
                .padding(4.dp)
                .w3wTestTag("searchPhone.suggestionCloseIcon"),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSecondaryContainer),
            contentPadding = PaddingValues(8.dp),
            colors = ButtonDefaults.outlinedButtonColors()
                .copy(contentColor = MaterialTheme.colorScheme.onSecondaryContainer)
        ) {

        }
        // Same 48dp slot and 40dp drawn size as the outlined button. Tapping calls onAccepted.
        FilledIconButton(
            onClick = onAccepted,
            modifier = Modifier
                .size(48.dp)
                .padding(4.dp)
                .w3wTestTag("searchPhone.suggestionAddress"),
            colors = IconButtonDefaults.filledIconButtonColors()
                .copy(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                )
        ) {

        }
    }
}


@Preview
@Composable
private fun W3WSuggestionPreview() {
    W3WTheme {

    }
}
