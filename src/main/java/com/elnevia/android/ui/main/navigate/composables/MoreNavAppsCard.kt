/*
 * Draws a clickable tile: a 64dp square with rounded corners holding a small grid of app icons,
 * with a title underneath. MoreNavAppsCard picks one of three private grid layouts from the size
 * of the app list. Each grid gives its GeoAppIcon cells equal weights so they split the square
 * evenly. Each grid reads list indexes directly, so it must receive at least as many entries as it
 * draws. The preview renders the card once for each list from a parameter provider, inside the
 * design theme.
 */
package com.elnevia.android.ui.main.navigate.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.elnevia.android.R
import com.elnevia.android.ui.main.navigate.sampleLockedApps
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * The click modifier sits on the outer column, so both the icon square and the title respond to
 * taps. The default title is resolved from a string resource during composition.
 */
@Composable
fun MoreNavAppsCard(
    apps: List<GeoAppInfo>,
    title: String = stringResource(id = R.string.nav_apps_more),
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.clickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping the fixed 64dp box to 8dp rounded corners also rounds the outer corners of the
        // icons that fill it.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Every grid is handed a list long enough for the indexes it reads. Four or more apps
            // go to the four-cell grid, which draws only the first four; with seven apps, indexes
            // 0 to 3 are shown.
            when (apps.size) {
                // Too few apps for a grid: show the sample locked apps instead
                0, 1 -> {
                    // FourAppsIconGrid reads indexes 0 to 3, so this list needs at least four
                    // entries.
                    FourAppsIconGrid(sampleLockedApps)
                }
                2 -> {
                    TwoAppsIconGrid(apps)
                }
                3 -> {
                    ThreeAppsIconGrid(apps)
                }
                else -> {
                    FourAppsIconGrid(apps)
                }
            }
        }
        // The title sits below the square, separated by the column's 8dp spacing.
        GeoAppText(
            title
        )

    }
}

/**
 * Two icons are stacked, each weighted 1f, so in the 64dp box each gets a 64 by 32 slot. The list
 * needs at least two entries.
 */
@Composable
private fun TwoAppsIconGrid(apps: List<GeoAppInfo>) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GeoAppIcon(
            icon = apps[0].icon,
            contentDescription = apps[0].name.asString(),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        )
        GeoAppIcon(
            icon = apps[1].icon,
            contentDescription = apps[1].name.asString(),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        )
    }
}

/**
 * Three cells fill the square: two half-width icons share the top half, and a full-width icon
 * fills the bottom half. The list needs at least three entries.
 */
@Composable
private fun ThreeAppsIconGrid(apps: List<GeoAppInfo>) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            GeoAppIcon(
                icon = apps[0].icon,
                contentDescription = apps[0].name.asString(),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
            GeoAppIcon(
                icon = apps[1].icon,
                contentDescription = apps[1].name.asString(),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
        }
        // This icon is a direct child of the column, so fillMaxWidth spans the whole bottom half.
        GeoAppIcon(
            icon = apps[2].icon,
            contentDescription = apps[2].name.asString(),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        )
    }
}

/**
 * Two rows, each weighted 1f, each hold two icons weighted 1f, giving four equal 32dp quadrants in
 * the 64dp box. Only indexes 0 to 3 are read.
 */
@Composable
private fun FourAppsIconGrid(apps: List<GeoAppInfo>) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            GeoAppIcon(
                icon = apps[0].icon,
                contentDescription = apps[0].name.asString(),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
            GeoAppIcon(
                icon = apps[1].icon,
                contentDescription = apps[1].name.asString(),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            GeoAppIcon(
                icon = apps[2].icon,
                contentDescription = apps[2].name.asString(),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
            GeoAppIcon(
                icon = apps[3].icon,
                contentDescription = apps[3].name.asString(),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
        }
    }
}

@Preview
@Composable
private fun PreviewMoreNavAppsCard(
    @PreviewParameter(MoreNavAppsCardPreviewParameterProvider::class) apps: List<GeoAppInfo>
) {
    // The theme wrapper gives the preview the design system's styling, and the empty onClick
    // satisfies the required parameter.
    W3WTheme {
        MoreNavAppsCard(
            apps = apps,
            onClick = {}
        )
    }
}
