/*
 * Shows a settings page where the user checks countries. It has an info banner above two tabs,
 * "all" and "selected", which are driven by a two-page horizontal pager. The pager's current page
 * decides which tab is active: tapping a tab animates the pager, and each page change is sent
 * upward as a TerritoriesFilter through onFilterChanged. Toggling a row sends the country code and
 * the new checked value through onCountrySelected. The screen keeps no country data of its own and
 * only reads what ScreenState gives it. The previews build that state from the localized list of
 * CountriesProvider.
 */
package com.elnevia.android.feature.settings.search.territories

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesViewModel.ScreenState
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesViewModel.TerritoriesFilter
import com.elnevia.android.feature.settings.utils.CountriesProvider
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.rememberW3WNotificationBannerState
import kotlinx.coroutines.launch

/**
 * The caller owns state and reacts to both callbacks, so filtering and checking only take effect
 * once new state comes back in. The page index is the one piece of local UI state.
 */
@Composable
fun SearchSettingsTerritoriesScreen(
    state: ScreenState,
    onCountrySelected: (String, Boolean) -> Unit,
    onFilterChanged: (TerritoriesFilter) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier.w3wTestTag("settings.search.territories"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        W3WNotificationBanner(
            modifier = Modifier.fillMaxWidth(),
            state = rememberW3WNotificationBannerState(
                isVisible = true,
                type = NotificationType.NORMAL,
                description = UiText.StringResource(R.string.settings_search_territories_info_header),
            ),
            notificationColor = NotificationColor(
                containerColor = MaterialTheme.colorScheme.inversePrimary,
                textColor = MaterialTheme.colorScheme.onSecondaryContainer,
                negativeButtonBackgroundColor = Color.Transparent,
                negativeButtonContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                positiveButtonBackgroundColor = MaterialTheme.colorScheme.secondary,
                positiveButtonContentColor = MaterialTheme.colorScheme.onSecondary,
            )
        )

        // The pager opens on the selected tab when the state already reports a checked country,
        // and on the all tab otherwise. initialPage is read only when the pager state is first
        // remembered, so a later change to isAnyCountryChecked does not move the pager. The page
        // count is fixed at 2 to match the two Tab entries below, so adding a tab means changing
        // both.
        val pagerState = rememberPagerState(
            initialPage = if (state.isAnyCountryChecked) 1 else 0,
            pageCount = { 2 }
        )
        // Tab onClick is a plain callback, but animateScrollToPage suspends, so it needs a scope
        // that is tied to this composition.
        val scope = rememberCoroutineScope()

        // Keyed on currentPage, so it runs once on first composition and again whenever
        // currentPage changes, whether by swipe or by tap. On first composition it reports the
        // starting filter, for example SELECTED when the pager opens on page 1.
        LaunchedEffect(pagerState.currentPage) {
            // Only page 0 maps to ALL. Every other index maps to SELECTED.
            val filter =
                if (pagerState.currentPage == 0) TerritoriesFilter.ALL else TerritoriesFilter.SELECTED
            onFilterChanged.invoke(filter)
        }

        // Because the selected index is read from the pager, the tab indicator follows swipes as
        // well as taps.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.surface,
        ) {
            Tab(
                selected = pagerState.currentPage == 0,
                onClick = { scope.launch { pagerState.animateScrollToPage(0) } },
                text = { Text(stringResource(R.string.settings_search_territories_all)) },
                unselectedContentColor = MaterialTheme.colorScheme.outlineVariant
            )
            Tab(
                selected = pagerState.currentPage == 1,
                onClick = { scope.launch { pagerState.animateScrollToPage(1) } },
                text = { Text(stringResource(R.string.settings_search_territories_selected)) },
                unselectedContentColor = MaterialTheme.colorScheme.outlineVariant
            )
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            if (page == 1 && !state.isAnyCountryChecked) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    Text(
                        stringResource(R.string.settings_search_territories_none_selected),
                        modifier = Modifier
                            .padding(24.dp)
                            .align(Alignment.Center),
                        color = MaterialTheme.colorScheme.outline,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                // Each page remembers its own list state, so the two tabs keep separate scroll
                // positions.
                val lazyListState = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    state = lazyListState,
                    contentPadding = PaddingValues(0.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Page 0 lists every country, page 1 only the checked ones
                    val currentList = if (page == 0) {
                        state.countries
                    } else {
                        // Builds a new list each time this content block runs, keeping the order
                        // of state.countries. A row unchecked here drops off this page only after
                        // the caller supplies updated state.
                        state.countries.filter { it.isChecked }
                    }

                    items(currentList) { country ->
                        RowItemTextBox(
                            country.localizedCountry,
                            country.isChecked,
                        ) {
                            // Passes the row's country code together with the Boolean that
                            // RowItemTextBox hands to this lambda. The screen does not change
                            // isChecked itself.
                            onCountrySelected.invoke(country.countryCode, it)
                        }
                    }
                }

            }
        }
    }
}

/**
 * No country is checked, so the pager opens on the all tab, and swiping to the selected tab shows
 * the empty placeholder.
 */
@Preview(showBackground = true, device = Devices.PIXEL_4, showSystemUi = true, heightDp = 500)
@Composable
fun SearchSettingsScreenUnselectedDayPreview() {
    val context = LocalContext.current
    val countries = CountriesProvider(context)
    W3WTheme {
        Scaffold {
            SearchSettingsTerritoriesScreen(
                state = ScreenState(
                    remember {
                        // remember keeps one list across recompositions of the preview. The array
                        // is spread so each country becomes an element of the snapshot state list.
                        mutableStateListOf(*countries.getCountriesLocalized().toTypedArray())
                    }
                ),
                onCountrySelected = { _, _ -> },
                onFilterChanged = {},
                modifier = Modifier.padding(it)
            )
        }
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_4, showSystemUi = true, heightDp = 500)
@Composable
fun SearchSettingsScreenSelectedDayPreview() {
    val context = LocalContext.current
    val countries = CountriesProvider(context)
    W3WTheme {
        Scaffold {
            SearchSettingsTerritoriesScreen(
                state = ScreenState(
                    remember {
                        val localized = countries.getCountriesLocalized()
                        // The flag is set on the loaded objects before they are copied into the
                        // state list. This runs once, inside remember.
                        localized.forEach {
                            if (it.countryCode == "GB") {
                                it.isChecked = true
                            }
                        }
                        mutableStateListOf(*localized.toTypedArray())
                    }
                ),
                onCountrySelected = { _, _ -> },
                onFilterChanged = {},
                modifier = Modifier.padding(it)
            )
        }
    }
}

/**
 * Uses the same unchecked data as the first preview, but with uiMode set to UI_MODE_NIGHT_YES.
 * This shows how the MaterialTheme colours used by the banner, tabs and placeholder look in dark
 * mode.
 */
@Preview(showBackground = true, device = Devices.PIXEL_4, showSystemUi = true, heightDp = 500, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun SearchSettingsScreenNightPreview() {
    val context = LocalContext.current
    val countries = CountriesProvider(context)
    W3WTheme {
        Scaffold {
            SearchSettingsTerritoriesScreen(
                state = ScreenState(
                    remember {
                        mutableStateListOf(*countries.getCountriesLocalized().toTypedArray())
                    }
                ),
                onCountrySelected = { _, _ -> },
                onFilterChanged = {},
                modifier = Modifier.padding(it)
            )
        }
    }
}
