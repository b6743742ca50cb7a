/*
 * Holds two small composables for the ways-to-use screen's top bar: a large title read from a
 * string resource in the secondary-container text colour, and a back arrow icon.
 */
package com.elnevia.android.ui.main.settings.waystouse

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.elnevia.android.R

@Composable
internal fun `menuWaysToUseTitle`()  {
    Text(
                        stringResource(R.string.menu_ways_to_use_w3w),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.titleLarge,
                    )
}

@Composable
internal fun backArrowIcon() {
    // A null content description marks the arrow as decorative, so accessibility services skip the
    // icon itself.
    Icon(Icons.Filled.ArrowBack, contentDescription = null)
}
