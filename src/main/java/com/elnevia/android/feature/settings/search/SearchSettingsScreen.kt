/*
 * Renders the search settings screen from a territories ScreenState passed in by the caller, and
 * keeps no state of its own. A header comes first, then a toggle row whose switch reflects
 * isAnyCountryChecked. Tapping the row or the switch both call onTerritoriesFilterChanged, which
 * leaves the caller to produce the updated state. While isAnyCountryChecked is true, a second row
 * shows how many countries are checked and calls openFilterTerritories when tapped. Test tags on
 * the root and on each row let UI tests find these elements.
 */
package com.elnevia.android.feature.settings.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesViewModel
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * Every change goes back through the two callbacks, so the screen only updates when the caller
 * supplies a new territoriesState.
 */
@Composable
fun SearchSettingsScreen(
    territoriesState: SearchSettingsTerritoriesViewModel.ScreenState,
    onTerritoriesFilterChanged: () -> Unit,
    openFilterTerritories: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended rather than replaced, so any outer padding or sizing still
    // applies before the fill and the root test tag.
    Column(
        modifier = modifier
            .fillMaxSize()
            .w3wTestTag("settings.search.root"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsHeader(
            text = stringResource(R.string.settings_search_results_header),
        )

        // Territories Filter Switch
        ListItem(
            headlineContent = { },
            modifier = Modifier
                .w3wTestTag(W3WTestTags.Settings.Search.item("territoriesFilter"))
                .clickable(onClick = onTerritoriesFilterChanged),
            supportingContent = { },
            trailingContent = {
                Switch(
                    checked = territoriesState.isAnyCountryChecked,
                    onCheckedChange = { onTerritoriesFilterChanged() },
                    colors = SettingsDefaults.switchColors()
                )
            },
            colors = SettingsDefaults.listItemColors()
        )

        HorizontalDivider(color = SettingsDefaults.dividerColor)

        // Territories Sub-item (only visible when territories filter is on)
        if (territoriesState.isAnyCountryChecked) {
            // The label counts the checked entries in countries. For example, one checked country
            // picks the single-territory string, while three pick the multiple-territories string
            // formatted with 3.
            ListItem(
                headlineContent = {
                    Text(
                        text = if (territoriesState.countries.filter { it.isChecked }.size == 1) {
                            stringResource(
                                R.string.settings_search_territories_item_single_territory,
                                territoriesState.countries.filter { it.isChecked }.size
                            )
                        } else {
                            stringResource(
                                R.string.settings_search_territories_item_multiple_territories,
                                territoriesState.countries.filter { it.isChecked }.size
                            )
                        },
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                },
                modifier = Modifier
                    .w3wTestTag("settings.search.territories")
                    .clickable(onClick = openFilterTerritories),
                trailingContent = { },
                colors = SettingsDefaults.subListItemColors()
            )
            // The divider sits inside the condition, so it disappears together with the sub-item.
            HorizontalDivider(color = SettingsDefaults.dividerColor)
        }
    }
}
