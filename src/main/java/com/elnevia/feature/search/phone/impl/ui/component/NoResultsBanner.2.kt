package com.elnevia.feature.search.phone.impl.ui.component

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.search.phone.impl.R

/**
 * Caller's modifier comes first in the chain, so any padding it adds sits outside the warning
 * background, not inside it.
 */
@Composable
fun NoResultsBanner(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.w3wColorScheme.warningContainer)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header and message share onWarningContainer so both stay readable on the
        // warningContainer background.
        Text(
            text = stringResource(id = R.string.search_no_results_header),
            color = MaterialTheme.w3wColorScheme.onWarningContainer,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(id = R.string.search_no_results_message),
            color = MaterialTheme.w3wColorScheme.onWarningContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Light and dark previews check the warning colours in both modes.
 */
@Preview("Light", device = Devices.PIXEL_6, showSystemUi = true)
@Preview(
    "Dark",
    device = Devices.PIXEL_6,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun NoResultsBannerPreview() {
    // Needs W3WTheme so the w3wColorScheme colours resolve as they do in the app.
    W3WTheme {
        NoResultsBanner()
    }
}
