/*
 * Small composables for the territories app bar. One is a back arrow with a localized description
 * for screen readers; the other is the reset label in an explicit colour.
 */
package com.elnevia.android.feature.settings.search.territories

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.android.feature.settings.R

/** The back arrow of the territories app bar. */
@Composable
internal fun backIcon() {
    // The icon has no click handling of its own, so the caller must wrap it in a clickable
    // element.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back)
    )
}

/** The label of the territories reset action. */
@Composable
internal fun resetText() {
    // The colour is set here rather than taken from the surrounding content colour.
    Text(
        text = stringResource(R.string.reset),
        color = MaterialTheme.colorScheme.onSecondaryContainer
    )
}
