/*
 * Holds ready-made composable lambdas for the phone region picker: icons, a title, a no-results
 * message, and sample renderings of PhoneRegionContent and PhoneRegionScreen. Each value is built
 * once when the object is first used and can be passed as a slot or called directly. The sample
 * lambdas build a PhoneRegionPickerViewModel.PhoneRegionState by hand, usually from
 * getSampleRegions(), and pass no-op callbacks, so taps and search input change nothing.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenrera.resources.R

import kotlin.text.contains

/**
 * Shared composable lambdas used by the phone region picker UI and its previews.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * Search icon whose content description comes from a string resource, so screen readers
     * announce a localized label.
     */
    internal val lambda189333969: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = stringResource(R.string.search),
            )
        }

    internal val lambda1910858287: @Composable () -> Unit =
        @Composable {
            // The button's click handler does nothing, and its content reads the search icon
            // lambda declared just above.
            IconButton(onClick = {}, content = lambda189333969)
        }

    internal val lambda_1107170886: @Composable () -> Unit =
        @Composable {
            Text(text = stringResource(R.string.connected_platforms_region_title))
        }

    internal val lambda_1887118054: @Composable () -> Unit =
        @Composable {
            // The auto-mirrored arrow flips horizontally in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.acc_back),
            )
        }

    /**
     * Builds the same search icon as the first lambda, as a separate instance.
     */
    internal val lambda_286752243: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = stringResource(R.string.search),
            )
        }

    /**
     * The LazyItemScope receiver lets this be used as the content of an item in a lazy list; the
     * message spans the full width, with 16 dp padding on every side, and is centered.
     */
    internal val lambda1729489163: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.connected_platforms_region_search_no_results),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

    internal val lambda_1932813190: @Composable () -> Unit =
        @Composable {
            // Lists the sample regions with nothing selected, leaving every other state field at
            // its default.
            val sampleState =
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions = getSampleRegions(),
                    selectedRegion = null,
                )
            PhoneRegionContent(
                state = sampleState,
                onRegionSelected = {},
            )
        }

    internal val lambda_1942893862: @Composable () -> Unit =
        @Composable {
            // getSampleRegions() is called once, so the selected region is an element of the same
            // list shown as regions.
            val sampleRegions = getSampleRegions()
            // Index 2 selects the third sample region, so getSampleRegions() must return at least
            // three entries or this throws IndexOutOfBoundsException.
            val sampleState =
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions = sampleRegions,
                    selectedRegion = sampleRegions[2],
                )
            PhoneRegionContent(
                state = sampleState,
                onRegionSelected = {},
            )
        }

    internal val lambda_658359423: @Composable () -> Unit =
        @Composable {
            // An empty region list with no selection shows how the content renders when there is
            // nothing to pick.
            val emptyState =
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions = emptyList(),
                    selectedRegion = null,
                )
            PhoneRegionContent(
                state = emptyState,
                onRegionSelected = {},
            )
        }

    internal val lambda1042605776: @Composable () -> Unit =
        @Composable {
            // Full screen at rest: an empty query, isSearching false, and filteredRegions taken
            // from a second call to getSampleRegions().
            val sampleState =
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions = getSampleRegions(),
                    selectedRegion = null,
                    searchQuery = "",
                    filteredRegions = getSampleRegions(),
                    isSearching = false,
                )
            PhoneRegionScreen(
                state = sampleState,
                onRegionSelected = {},
                onBackClick = {},
                onSearchQueryChange = {},
                onClearSearch = {},
            )
        }

    internal val lambda520497973: @Composable () -> Unit =
        @Composable {
            val sampleRegions = getSampleRegions()
            // Same resting screen as above, but with the third sample region selected, which again
            // needs at least three sample entries.
            val sampleState =
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions = sampleRegions,
                    selectedRegion = sampleRegions[2],
                    searchQuery = "",
                    filteredRegions = sampleRegions,
                    isSearching = false,
                )
            PhoneRegionScreen(
                state = sampleState,
                onRegionSelected = {},
                onBackClick = {},
                onSearchQueryChange = {},
                onClearSearch = {},
            )
        }

    internal val lambda_597926147: @Composable () -> Unit =
        @Composable {
            val sampleRegions = getSampleRegions()
            // The filter keeps regions whose displayName contains "United" in any letter case, so
            // a name written in lowercase also matches. Here regions holds that subset, while
            // filteredRegions holds the full sample list.
            val sampleState =
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions = sampleRegions.filter { it.displayName.contains("United", ignoreCase = true) },
                    selectedRegion = null,
                    searchQuery = "United",
                    filteredRegions = sampleRegions,
                    isSearching = true,
                )
            PhoneRegionScreen(
                state = sampleState,
                onRegionSelected = {},
                onBackClick = {},
                onSearchQueryChange = {},
                onClearSearch = {},
            )
        }

    internal val lambda_1066405148: @Composable () -> Unit =
        @Composable {
            val sampleRegions = getSampleRegions()
            // Searching for "xyz" with regions set to an empty list, while filteredRegions still
            // holds every sample region.
            val sampleState =
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions = emptyList(),
                    selectedRegion = null,
                    searchQuery = "xyz",
                    filteredRegions = sampleRegions,
                    isSearching = true,
                )
            PhoneRegionScreen(
                state = sampleState,
                onRegionSelected = {},
                onBackClick = {},
                onSearchQueryChange = {},
                onClearSearch = {},
            )
        }
}
