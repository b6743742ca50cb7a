package com.elnevia.feature.search.phone.impl.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.feature.search.phone.impl.R
import com.elnevia.feature.search.phone.impl.ui.component.NoResultsBanner

/**
 * Lazy list item content showing [NoResultsBanner].
 */
@Composable
private fun LazyItemScope.NoResultsBannerItem() {
    NoResultsBanner()
}

@Composable
private fun ClearSearchHistoryIcon() {
    // Both header icons use 20.dp. This one is tinted onSurface, while the settings icon uses the
    // softer onSurfaceVariant.
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.acc_clear_search_history),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
private fun SearchSettingIcon() {
    Icon(
        imageVector = Icons.Filled.Tune,
        contentDescription = stringResource(R.string.search_setting),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Preview
@Composable
private fun SearchContentEmptyPreview() {
    // Each preview passes a no-op onIntent, so taps and typing in a preview change nothing. The
    // defaults of SearchState() are the baseline, and the other previews override only the fields
    // they name.
    SearchContent(
        state = SearchState(),
        onIntent = {}
    )
}

@Preview
@Composable
private fun SearchContentNoResultsPreview() {
    SearchContent(
        state = SearchState(isNoResults = true),
        onIntent = {}
    )
}

@Preview
@Composable
private fun SearchContentErrorPreview() {
    SearchContent(
        state = SearchState(isError = true),
        onIntent = {}
    )
}

@Preview
@Composable
private fun SearchContentResultsPreview() {
    val addr = SearchResultUiModel.W3WAddress("filled.count.soap", "Oxford Street, London", countryCode = "GB", latitude = 51.5, longitude = -0.12)
    SearchContent(
        state = SearchState(historyItems = listOf(addr)),
        onIntent = {}
    )
}

@Preview
@Composable
private fun SearchContentSingleAddressPreview() {
    val addr = SearchResultUiModel.W3WAddress("filled.count.soap", "Oxford Street, London", countryCode = "GB", latitude = 51.5, longitude = -0.12)
    SearchContent(
        state = SearchState(query = "filled count soap", lastPickedAddress = addr),
        onIntent = {}
    )
}

@Preview
@Composable
private fun SearchContentManyAddressesPreview() {
    val last = SearchResultUiModel.W3WAddress("filled.count.soap", "Oxford Street, London", countryCode = "GB", latitude = 51.5, longitude = -0.12)
    // List(5) runs the builder five times, giving five entries with the same words and place, so
    // the list below the last picked address has enough rows to show.
    val items = List(5) { SearchResultUiModel.W3WAddress("filled.count.soap", "London", countryCode = "GB", latitude = 51.5, longitude = -0.12) }
    SearchContent(
        state = SearchState(query = "filled count soap", lastPickedAddress = last, items = items),
        onIntent = {}
    )
}

@Preview
@Composable
private fun SearchContentCountriesPreview() {
    val items = listOf(SearchResultUiModel.W3WAddress("filled.count.soap", "Oxford Street, London", countryCode = "GB", latitude = 51.5, longitude = -0.12))
    // countries is a set, so adding the same code twice would still give one entry.
    SearchContent(
        state = SearchState(showResults = true, items = items, countries = setOf(W3WCountry("VN"))),
        onIntent = {}
    )
}
