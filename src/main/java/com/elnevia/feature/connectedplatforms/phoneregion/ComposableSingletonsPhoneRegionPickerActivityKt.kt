/*
 * Supplies ready-made composable lambdas for a phone region picker: icon and title slots for a
 * search bar and top bar, a centred no-results message for a lazy list, and sample renders of
 * WhatsAppPhoneRegionContent and WhatsAppPhoneRegionScreen. The sample renders feed
 * PhoneRegionPickerViewModel.PhoneRegionState values built from getSampleRegions(). They cover no
 * selection, a selected region, an empty list and a filtered search. All callbacks passed in are
 * empty lambdas.
 */
@file:Suppress("ktlint:standard:class-naming")

package com.elnevia.feature.connectedplatforms.phoneregion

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

/**
 * Each lambda is stored in a val of an object, so it is built once when the object initializes and
 * the same instance is reused on every reference.
 */
internal object `ComposableSingletons$PhoneRegionPickerActivityKt` {
    internal val `lambda$_1339427167`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = stringResource(R.string.search),
            )
        }

    /**
     * This val reads the search icon val above it, so that val must stay declared first. Object
     * properties initialize in declaration order, and a forward reference would still be unset
     * here.
     */
    internal val `lambda$_1412976129`: @Composable () -> Unit =
        {
            IconButton(
                onClick = {},
                content = `lambda$_1339427167`,
            )
        }

    internal val `lambda$_874697462`: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.connected_platforms_region_title),
            )
        }

    internal val `lambda$_200044438`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.acc_back),
            )
        }

    internal val `lambda$705096925`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = stringResource(R.string.search),
            )
        }

    /**
     * The LazyItemScope receiver lets this lambda serve as an item body inside a lazy list,
     * filling the row width with 16dp padding on every side.
     */
    internal val `lambda$_2049067301`: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.connected_platforms_region_search_no_results),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

    /**
     * Renders the content with all sample regions and null as the second argument, so no region is
     * marked as selected.
     */
    internal val `lambda$_894822454`: @Composable () -> Unit =
        {
            WhatsAppPhoneRegionContent(
                PhoneRegionPickerViewModel.PhoneRegionState(
                    getSampleRegions(),
                    null,
                ),
                {},
            )
        }

    /**
     * regions[2] needs getSampleRegions() to return at least three entries, or it throws
     * IndexOutOfBoundsException.
     */
    internal val `lambda$_2008832370`: @Composable () -> Unit =
        {
            val regions = getSampleRegions()
            WhatsAppPhoneRegionContent(
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions,
                    regions[2],
                ),
                {},
            )
        }

    /**
     * Covers the case of an empty region list with nothing selected.
     */
    internal val `lambda$604207541`: @Composable () -> Unit =
        {
            WhatsAppPhoneRegionContent(
                PhoneRegionPickerViewModel.PhoneRegionState(
                    emptyList(),
                    null,
                ),
                {},
            )
        }

    /**
     * Builds the five-argument state with the full sample list in both list positions, an empty
     * string in the third and false in the fifth. All four screen callbacks are no-ops.
     */
    internal val `lambda$857474208`: @Composable () -> Unit =
        {
            WhatsAppPhoneRegionScreen(
                PhoneRegionPickerViewModel.PhoneRegionState(
                    getSampleRegions(),
                    null,
                    "",
                    getSampleRegions(),
                    false,
                ),
                {},
                {},
                {},
                {},
            )
        }

    /**
     * Same screen state as above, except the third sample region is passed as selected.
     */
    internal val `lambda$_363845627`: @Composable () -> Unit =
        {
            val regions = getSampleRegions()
            WhatsAppPhoneRegionScreen(
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions,
                    regions[2],
                    "",
                    regions,
                    false,
                ),
                {},
                {},
                {},
                {},
            )
        }

    /**
     * The filter ignores case, so any sample whose displayName contains "united" in any casing is
     * kept. The full list goes in the fourth position, and the fifth flag is true next to the
     * "United" text.
     */
    internal val `lambda$_632793139`: @Composable () -> Unit =
        {
            val regions = getSampleRegions()
            WhatsAppPhoneRegionScreen(
                PhoneRegionPickerViewModel.PhoneRegionState(
                    regions.filter { it.displayName.contains("United", true) },
                    null,
                    "United",
                    regions,
                    true,
                ),
                {},
                {},
                {},
                {},
            )
        }

    /**
     * Pairs an empty first list with the "xyz" text and the full sample list, producing the state
     * in which no region matches.
     */
    internal val `lambda$_1173934156`: @Composable () -> Unit =
        {
            WhatsAppPhoneRegionScreen(
                PhoneRegionPickerViewModel.PhoneRegionState(
                    emptyList(),
                    null,
                    "xyz",
                    getSampleRegions(),
                    true,
                ),
                {},
                {},
                {},
                {},
            )
        }
}
