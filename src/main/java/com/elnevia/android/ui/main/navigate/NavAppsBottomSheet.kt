/*
 * Shows a modal bottom sheet of navigation app cards and reports which one the user picks.
 * NavAppsBottomSheet hands its arguments to SheetContent, which opens the sheet fully expanded and
 * picks a grid by isProUser. The Pro grid shows every app, while the free grid shows only apps
 * whose package name is in freeNavAppOrderMap and ends with a card that receives the rest. Both
 * grids lay out their cards through AppsFlowRow, which pads the last row so that every card has
 * the same width.
 */
package com.elnevia.android.ui.main.navigate

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.android.ui.main.navigate.composables.GeoAppCard
import com.elnevia.android.ui.main.navigate.composables.MoreNavAppsCard
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * isProUser defaults to false, so callers that omit it get the free grid with its More card.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavAppsBottomSheet(
    isProUser: Boolean = false,
    apps: List<GeoAppInfo>,
    onDismiss: () -> Unit,
    onMoreAppsSelected: () -> Unit,
    onAppSelected: (GeoAppInfo) -> Unit
) {
    SheetContent(
        isProUser = isProUser,
        apps = apps,
        onDismiss = onDismiss,
        onMoreAppsSelected = onMoreAppsSelected,
        onAppSelected = onAppSelected
    )
}

/**
 * The default state skips the partially expanded stop, so the sheet opens fully; previews pass
 * their own state built the same way.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SheetContent(
    isProUser: Boolean,
    apps: List<GeoAppInfo>,
    state: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    ),
    onDismiss: () -> Unit,
    onMoreAppsSelected: () -> Unit,
    onAppSelected: (GeoAppInfo) -> Unit
) {
    ModalBottomSheet(
        modifier = Modifier.w3wTestTag("map.navApps.root"),
        sheetState = state,
        onDismissRequest = onDismiss,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        Column(
            modifier = Modifier
                .w3wTestTag("map.navApps.grid")
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (isProUser) {
                ProUserAppsGrid(apps, onAppSelected, onDismiss)
            } else {
                FreeUserAppsGrid(apps, onMoreAppsSelected, onAppSelected, onDismiss)
            }
        }
    }
}

@Composable
private fun ProUserAppsGrid(
    apps: List<GeoAppInfo>,
    onAppSelected: (GeoAppInfo) -> Unit,
    onDismiss: () -> Unit
) {
    // itemCount equals the number of cards here, so spacers appear only for a partial last row; an
    // empty list gives no cards and no spacers.
    AppsFlowRow(apps.size) {
        apps.forEach { geoApp ->
            GeoAppCard(
                modifier = Modifier
                    .w3wTestTag(W3WTestTags.Map.NavApps.appCard(geoApp.packageName))
                    .weight(1f),
                geoApp
            ) {
                // The selection is reported before onDismiss, so the caller has the app before the
                // sheet is asked to close.
                onAppSelected(geoApp)
                onDismiss()
            }
        }
    }
}

@Composable
private fun FreeUserAppsGrid(
    apps: List<GeoAppInfo>,
    onMoreAppsSelected: () -> Unit,
    onAppSelected: (GeoAppInfo) -> Unit,
    onDismiss: () -> Unit
) {
    // partition keeps list order in both halves, and every app lands in exactly one of them.
    val (visibleApps, hiddenApps) = apps.partition { it.packageName in freeNavAppOrderMap }

    // The +1 counts the More card: with 5 visible apps itemCount is 6 and the last row gets 2
    // spacers; with none, the More card sits beside 3 spacers.
    AppsFlowRow(visibleApps.size + 1) {
        visibleApps.forEach { app ->
            GeoAppCard(
                modifier = Modifier
                    .w3wTestTag(W3WTestTags.Map.NavApps.appCard(app.packageName))
                    .weight(1f), app
            ) {
                onAppSelected(app)
                onDismiss()
            }
        }
        // This card calls only onMoreAppsSelected and not onDismiss, so the sheet stays open
        // unless the caller closes it.
        MoreNavAppsCard(
            hiddenApps,
            modifier = Modifier
                .w3wTestTag("map.navApps.more")
                .weight(1f),
            onClick = onMoreAppsSelected
        )
    }
}

@Composable
private fun AppsFlowRow(
    itemCount: Int,
    content: @Composable FlowRowScope.() -> Unit
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        maxItemsInEachRow = APPS_PER_ROW
    ) {
        content()
        // Fill the last row with empty weighted slots so every card keeps the same width
        val remainingSlots = (APPS_PER_ROW - itemCount % APPS_PER_ROW) % APPS_PER_ROW
        repeat(remainingSlots) {
            // Each spacer has weight 1f like the cards, so every row is split into APPS_PER_ROW
            // equal shares.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * This also caps each FlowRow line through maxItemsInEachRow, so changing it changes both the
 * wrapping and the spacer count.
 */
private const val APPS_PER_ROW = 4

@OptIn(ExperimentalMaterial3Api::class)
@VisibleForTesting
@Preview(name = "Free user")
@Composable
private fun PreviewGeoAppsBottomSheetFree() {
    W3WTheme {
        SheetContent(
            isProUser = false,
            apps = sampleLockedApps,
            state = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
            ),
            onDismiss = {},
            onMoreAppsSelected = {},
            onAppSelected = {}
        )
    }
}

/**
 * With an empty list the free grid shows only the More card, with three spacers filling its row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@VisibleForTesting
@Preview(name = "Free user without Pro nav apps")
@Composable
private fun PreviewGeoAppsBottomSheetFreeWithoutProNavApps() {
    W3WTheme {
        SheetContent(
            isProUser = false,
            apps = emptyList(),
            state = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
            ),
            onDismiss = {},
            onMoreAppsSelected = {},
            onAppSelected = {}
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@VisibleForTesting
@Preview(name = "Pro user")
@Composable
private fun PreviewGeoAppsBottomSheetPro() {
    W3WTheme {
        SheetContent(
            isProUser = true,
            apps = sampleLockedApps,
            state = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
            ),
            onDismiss = {},
            onMoreAppsSelected = {},
            onAppSelected = {})
    }
}
