/*
 * Renders a single search result row and dispatches on the two SearchResultUiModel variants.
 * Three-word addresses go to the design library's address list item, and street addresses go to a
 * local row with an icon and text. SearchItem wraps either kind in a Column whose test tag is the
 * variant's base tag plus its words or title, and it draws an optional divider underneath. Clicks
 * reach the caller as the whole item, so one handler serves both kinds. The previews render sample
 * three-word items, one with a distance, one with a non-land location and one with a label, plus a
 * street item.
 */
package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.elnevia.core.designsystem.utils.W3WListColorUtils
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.components.ElneviaAddressListItem
import com.elnevia.design.library.ui.components.ElneviaAddressListItemDefaults
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.DistanceSeparators
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.search.phone.impl.ui.SearchResultUiModel

/**
 * The default testTag is computed from the item, so each variant gets its own base tag unless the
 * caller passes one. The words or title are appended to the tag in every case.
 */
@Composable
public fun SearchItem(
    item: SearchResultUiModel,
    modifier: Modifier = Modifier,
    displayUnits: DisplayUnits? = DisplayUnits.METRIC,
    distanceSeparators: DistanceSeparators? = null,
    showDivider: Boolean = true,
    testTag: String = item.getDefaultTestTag(),
    onClick: (SearchResultUiModel) -> Unit,
) {
    Column(
        modifier = modifier.w3wTestTag(item.testTagWithValue(testTag)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (item) {
            is SearchResultUiModel.W3WAddress -> {
                // The defaults are read before remember, and the remembered block only copies or
                // reuses them.
                val defaultColors = ElneviaAddressListItemDefaults.defaultColors()
                // A list colour key overrides the word and highlight colours
                val colors = remember(item.listColor) {
                    // A null listColor caches the defaults unchanged. Otherwise getColorsFromKey
                    // returns a pair, destructured here as word colour first and highlight colour
                    // second.
                    item.listColor?.let { listColor ->
                        val (textColor, highlightedTextColor) = W3WListColorUtils.getColorsFromKey(listColor)
                        defaultColors.copy(
                            highlightedTextColor = highlightedTextColor,
                            wordTextColor = textColor,
                        )
                    } ?: defaultColors
                }

                // The library item's own divider is turned off because SearchItem draws its
                // divider after the when. address is null and labelMaxChars is Int.MAX_VALUE, so
                // no character limit is placed on the label.
                ElneviaAddressListItem(
                    words = item.words,
                    secondaryText = item.nearestPlace,
                    address = null,
                    isLand = item.isLand,
                    distanceToFocusKilometers = item.distanceToFocusKilometers,
                    displayUnits = displayUnits,
                    addressLabel = item.label,
                    labelMaxChars = Int.MAX_VALUE,
                    showDivider = false,
                    enabled = false,
                    colors = colors,
                    distanceSeparators = distanceSeparators,
                    onClick = {
                        onClick(item)
                    },
                )
            }

            is SearchResultUiModel.StreetAddress -> {
                // Only the street branch gets the lowest surface-container background.
                // displayUnits and distanceSeparators are not forwarded to it, so the street row
                // keeps its own default units.
                StreetAddressItem(
                    item = item,
                    modifier = Modifier.background(
                        MaterialTheme.colorScheme.surfaceContainerLowest
                    ),
                    onClick = {
                        onClick(item)
                    },
                )
            }
        }

        // The divider sits outside the when, so both kinds get the same 1 dp outlineVariant line
        // whenever showDivider is true.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant,
            )
        }
    }
}

/**
 * A street-address row: a location icon, then a title line above an optional subtitle. The whole
 * padded row is clickable.
 */
@Composable
public fun StreetAddressItem(
    item: SearchResultUiModel.StreetAddress,
    modifier: Modifier = Modifier,
    displayUnits: DisplayUnits? = DisplayUnits.METRIC,
    onClick: () -> Unit = {},
) {
    // clickable comes before padding in the chain, so touches on the 12 by 16 dp padding also
    // trigger onClick.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                vertical = 12.dp,
                horizontal = 16.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.LocationOn,
            contentDescription = null,
        )

        // weight(1f) gives the text column the width left after the icon and the 16 dp gap, so
        // long text is ellipsized instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A null subtitle leaves the inner Row empty and only the title line shows.
                // Otherwise the subtitle takes up to two lines and is ellipsized after that.
                item.subtitle?.let {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * As a when expression with no else branch, this compiles only because the two cases cover every
 * SearchResultUiModel subtype. A new subtype has to be added here and in testTagWithValue.
 */
public fun SearchResultUiModel.getDefaultTestTag(): String {
    return when (this) {
        is SearchResultUiModel.W3WAddress -> "searchPhone.w3wItem"
        is SearchResultUiModel.StreetAddress -> "searchPhone.streetItem"
    }
}

/**
 * For example, a W3WAddress with words "filled.count.soap" and the default tag produces
 * "searchPhone.w3wItem.filled.count.soap". Two items with equal words or titles therefore get
 * equal tags.
 */
private fun SearchResultUiModel.testTagWithValue(testTag: String): String {
    return when (this) {
        is SearchResultUiModel.W3WAddress -> "$testTag.$words"
        is SearchResultUiModel.StreetAddress -> "$testTag.$title"
    }
}

@Composable
private fun SearchItemW3WAddressPreview() {
    W3WTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.background(Color.White),
        ) {
            SearchItem(
                item = SearchResultUiModel.W3WAddress(
                    words = "filled.count.soap",
                    nearestPlace = "Near Beverly Hills",
                    isLand = true,
                    countryCode = "US", lat = 34.07, lng = -118.40,
                ),
            ) {}
            SearchItem(
                item = SearchResultUiModel.W3WAddress(
                    words = "tunnel.slurs.overreact",
                    nearestPlace = "Near Marble Arch, City of Westminster",
                    isLand = true,
                    distanceToFocusKilometers = 10_000.0,
                    countryCode = "GB", lat = 51.51, lng = -0.16,
                ),
            ) {}
            SearchItem(
                item = SearchResultUiModel.W3WAddress(
                    words = "tunnel.slurs.overreact",
                    nearestPlace = "Near Marble Arch, City of Westminster",
                    isLand = false,
                    countryCode = "GB", lat = 51.51, lng = -0.16,
                ),
            ) {}
        }
    }
}

@Composable
private fun SearchItemStreetPreview() {
    W3WTheme {
        StreetAddressItem(
            item = SearchResultUiModel.StreetAddress(
                title = "42 Example Street",
                subtitle = "Example State, 00000, Example Country",
            ),
            onClick = {},
        )
    }
}

@Composable
private fun SearchItemW3WAddressWithLabelPreview() {
    W3WTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.background(Color.White),
        ) {
            SearchItem(
                item = SearchResultUiModel.W3WAddress(
                    words = "map.dust.smug",
                    nearestPlace = "Near Beverly Hills",
                    isLand = true,
                    label = "Home",
                    countryCode = "US", lat = 38.90, lng = -77.04,
                ),
            ) {}
        }
    }
}
