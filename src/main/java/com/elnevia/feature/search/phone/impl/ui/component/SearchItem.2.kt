/*
 * Renders one search result row, choosing a layout by the result's subtype and reporting taps with
 * the tapped model. The private previews wrap it in MaterialTheme and Surface so it draws with
 * theme colors in each UI mode.
 */
package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.elnevia.feature.search.phone.impl.ui.SearchResultUiModel

/**
 * Passes no distanceLabel, so the street row gets a null subtitle.
 */
@Composable
@UiModePreviews
private fun StreetAddressItemPreview() {
    MaterialTheme {
        Surface {
            SearchItem(
                item = SearchResultUiModel.StreetAddress(
                    name = "Maple Court",
                    address = "Riverside, Exampleland"
                ),
                onClick = {},
            )
        }
    }
}

@Composable
@UiModePreviews
private fun W3WAddressItemPreview() {
    MaterialTheme {
        Surface {
            SearchItem(
                item = SearchResultUiModel.W3WAddress(
                    words = "filled.count.soap",
                    nearestPlace = "London",
                    distanceToFocusKm = 0.34,
                    country = "GB",
                    language = "en",
                    lat = 51.5,
                    lng = -0.12,
                ),
                onClick = {},
            )
        }
    }
}

/**
 * The category is the 17-character words string repeated 10 times (170 characters) with a named
 * color, so the preview shows W3WItem with a very long category.
 */
@Composable
@UiModePreviews
private fun RepeatedW3WAddressItemPreview() {
    MaterialTheme {
        Surface {
            SearchItem(
                item = SearchResultUiModel.W3WAddress(
                    words = "filled.count.soap",
                    nearestPlace = "London",
                    distanceToFocusKm = 0.34,
                    country = "GB",
                    language = "en",
                    lat = 51.5,
                    lng = -0.12,
                    category = "filled.count.soap".repeat(10),
                    color = "list_color_02"
                ),
                onClick = {},
            )
        }
    }
}

/**
 * Each branch chains clickable onto the caller's modifier, so a tap passes the same item back to
 * onClick.
 */
@Composable
internal fun SearchItem(
    item: SearchResultUiModel,
    distanceLabel: String? = null,
    subtitle: String? = null,
    onSaveClick: (() -> Unit)? = null,
    isSaved: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: (SearchResultUiModel) -> Unit,
) {
    when (item) {
        is SearchResultUiModel.W3WAddress -> W3WItem(
            address = item.words,
            isFavorite = item.isFavorite,
            category = item.category,
            color = item.color,
            modifier = modifier.clickable { onClick(item) }
        )

        is SearchResultUiModel.StreetAddress -> StreetAddressItem(
            title = item.address,
            subtitle = distanceLabel,
            modifier = modifier.clickable { onClick(item) }
        )

        else -> {}
    }
}
