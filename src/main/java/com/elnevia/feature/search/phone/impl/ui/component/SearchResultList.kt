/*
 * Adds a search-results section to a lazy list: first one header row, then one row per result,
 * each drawn by SearchItem. The header and the rows share the caller's display units and
 * separators. Clicks on a row are passed back to the caller as the row's position and its typed
 * item.
 */
package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.DistanceSeparators
import com.elnevia.feature.search.phone.impl.ui.SearchResultUiModel

internal fun <T : SearchResultUiModel> LazyListScope.searchResultList(
    items: List<T>,
    onItemSelected: (index: Int, item: T) -> Unit,
    displayUnits: DisplayUnits = DisplayUnits.METRIC,
    distanceSeparators: DistanceSeparators? = null,
    headerTitle: String = "",
    itemTestTag: String? = null,
    headerTrailingIcon: (@Composable () -> Unit)? = null
) {

    // The header is always added, even when items is empty or headerTitle is blank, so the list is
    // never without it.
    item {
        Row(
            modifier = Modifier
                .w3wTestTag("searchPhone.resultsLabel")
                .fillMaxWidth()
                .height(32.dp)
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .padding(start = 16.dp, end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
                Text(
                    text = headerTitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge
                )
                // The icon is optional; with SpaceBetween it sits at the far end of the row, away
                // from the title.
                headerTrailingIcon?.invoke()
        }
    }

    itemsIndexed(
        items = items,
    ) { index, item ->
        val showDivider = index != items.lastIndex
        // When itemTestTag is given, every row gets that same tag; otherwise each item supplies
        // its own.
        val testTag = itemTestTag ?: item.getDefaultTestTag()
        // Keyed on the callback, index and item, the same lambda is kept across recompositions
        // until one of these changes. The item SearchItem passes in is ignored, and the captured
        // index and typed item are used instead.
        val onItemClick = remember(onItemSelected, index, item) { { _: SearchResultUiModel -> onItemSelected(index, item) } }
        SearchItem(
            item = item,
            displayUnits = displayUnits,
            distanceSeparators = distanceSeparators,
            showDivider = showDivider,
            testTag = testTag,
            onClick = onItemClick
        )
    }
}
