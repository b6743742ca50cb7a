/*
 * Draws a full-width notice card that tells the user a search found nothing, with an info icon
 * beside a localized message on the theme's lowest surface-container colour. The caller's modifier
 * is applied first on the Surface, so any size or offset it supplies comes before the banner's own
 * full width and outer padding. The preview renders the banner in the app theme on a phone frame,
 * once in light mode and once in night mode.
 */
package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.elnevia.feature.search.phone.impl.R
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoResultsBanner(
    modifier: Modifier = Modifier,
) {
    // The outer 16 by 8 dp padding separates the card from its neighbours, and the Row's inner 16
    // dp keeps the content off the card edge. A caller can add to these through modifier but
    // cannot remove them.
    Surface(
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Top alignment keeps the icon level with the first line of the message when the text
        // wraps onto several lines.
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The icon has no content description because the text beside it carries the meaning,
            // so accessibility services announce only the message.
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                modifier = Modifier.padding(end = 12.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = stringResource(R.string.search_results_no_results),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

@Preview("Light", device = Devices.PIXEL_6, showSystemUi = true)
@Preview(
    "Dark",
    device = Devices.PIXEL_6,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun NoResultsBannerPreview() {
    W3WTheme {
        NoResultsBanner()
    }
}
