/*
 * Renders the save-limit bottom sheet. SaveRestrictionBottomSheet owns the modal sheet and its
 * show and hide animation, then passes an ad state to SaveRestrictionSheetContent. That content
 * picks the offer layout or one of three notice layouts from adState.notice, and overlays a close
 * button on every layout. The caller controls visibility only through isVisible; the local isShown
 * and shownAdState keep the sheet composed, with its last visible content, until the hide
 * animation ends. User actions all leave through callbacks, so no save or ad logic runs here.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wTypography
import com.elnevia.templates.R
import com.elnevia.templates.ui.actionpanel.SaveRestrictionAdState
import com.elnevia.templates.ui.actionpanel.SaveRestrictionNotice

/**
 * Bottom sheet shown when a user has reached the save restriction.
 * - No notice: Offer with paywall CTA and optional Rewarded Ad CTA.
 * - Offline: Message + OK button.
 * - Ad unavailable: Message + OK button.
 * - Account limit reached: Message + OK button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SaveRestrictionBottomSheet(
    isVisible: Boolean,
    adState: SaveRestrictionAdState,
    onCloseClick: () -> Unit,
    onUpgradeClick: () -> Unit,
    onWatchAdClick: () -> Unit,
    onNoticeDismissClick: () -> Unit,
) {
    // skipPartiallyExpanded makes show() open the sheet straight to full height, with no half-open
    // stop that would cut off the buttons.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // isShown is kept apart from isVisible because it must stay true until hide() finishes;
    // otherwise the sheet would leave composition at once instead of sliding away.
    var isShown by remember { mutableStateOf(isVisible) }
    // Keep the last adState seen while visible, so the sheet keeps its content
    // during the hide animation after the caller turns it off.
    var shownAdState by remember { mutableStateOf(adState) }
    // SideEffect runs after each composition that commits, so shownAdState only records states
    // that were actually shown while visible.
    SideEffect {
        if (isVisible) shownAdState = adState
    }
    // While visible, the live adState is used directly, because shownAdState is written one
    // composition late by the SideEffect. Example: the caller sets isVisible=false and clears
    // notice in the same update; the sheet keeps showing the old notice while it animates out.
    val sheetAdState = if (isVisible) adState else shownAdState

    // Keyed on isVisible, so each flip cancels the running show() or hide() coroutine and starts
    // the opposite one. isShown is set before show() so the ModalBottomSheet is in composition
    // before its state animates.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            isShown = true
            sheetState.show()
        } else if (isShown) {
            try {
                sheetState.hide()
            } finally {
                // The finally block clears isShown even when hide() is cancelled or throws, so the
                // sheet cannot stay composed after a failed hide.
                isShown = false
            }
        }
    }

    // Nothing is composed until the effect sets isShown, and nothing is composed again once the
    // hide has finished.
    if (!isShown) return

    // Swipe-down and scrim taps go to the same onCloseClick as the close button. This composable
    // never sets isVisible itself, so the caller must turn it off to close the sheet.
    ModalBottomSheet(
        onDismissRequest = onCloseClick,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        dragHandle = { CompactDragHandle() }
    ) {
        // Receives sheetAdState rather than adState so its content stays frozen during the hide
        // animation.
        SaveRestrictionSheetContent(
            onCloseClick = onCloseClick,
            onUpgradeClick = onUpgradeClick,
            adState = sheetAdState,
            onWatchAdClick = onWatchAdClick,
            onNoticeDismissClick = onNoticeDismissClick
        )
    }
}

/**
 * Draws a 32 by 4 dp bar in place of the default drag handle, with less top padding.
 * RoundedCornerShape(50) means 50 percent corners, which gives fully round ends on the 4 dp
 * height.
 */
@Composable
private fun CompactDragHandle() {
    Box(
        Modifier
            .padding(top = 12.dp, bottom = 4.dp)
            .size(width = 32.dp, height = 4.dp)
            .background(
                MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
                RoundedCornerShape(50)
            )
    )
}

/**
 * Content of the bottom sheet.
 * - Offer screen when there is no notice, with the watch-ad button when enabled.
 * - Notice screens for offline, ad unavailable and account limit.
 * - Close button always shown in the top end corner.
 */
@Composable
internal fun SaveRestrictionSheetContent(
    onCloseClick: () -> Unit,
    onUpgradeClick: () -> Unit,
    modifier: Modifier = Modifier,
    adState: SaveRestrictionAdState = SaveRestrictionAdState(),
    onWatchAdClick: () -> Unit = {},
    onNoticeDismissClick: () -> Unit = {},
) {
    // One requester is remembered for the whole content and attached to whichever title the
    // current branch shows.
    val titleFocusRequester = remember { FocusRequester() }
    val notice = adState.notice

    // Runs on first composition and again each time notice changes, for example from null to
    // OFFLINE. Moving focus to the new title lets a screen reader announce the switch. It runs
    // after composition, so the title carrying the requester already exists.
    LaunchedEffect(notice) {
        titleFocusRequester.requestFocus()
    }

    // Every branch passes this modifier to its title, so only one node holds the requester at a
    // time. focusable() is needed so that a plain Text can take the requested focus.
    val titleModifier = Modifier
        .focusRequester(titleFocusRequester)
        .focusable()
        .semantics {
            // Marking the title as a heading lets screen reader users jump straight to it.
            heading()
            // A polite live region announces title changes without cutting off speech already in
            // progress.
            liveRegion = LiveRegionMode.Polite
        }

    // The close button comes after the layout in this Box, so it is drawn on top of the layout at
    // the top end.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // A null notice selects the offer; each notice value picks an icon and strings. Every
        // notice button calls onNoticeDismissClick, not onCloseClick.
        when (adState.notice) {
            null -> SaveRestrictionOffer(
                isWatchAdVisible = adState.isWatchAdVisible,
                isAdReady = adState.isAdReady,
                onUpgradeClick = onUpgradeClick,
                onWatchAdClick = onWatchAdClick,
                titleModifier = titleModifier
            )

            SaveRestrictionNotice.OFFLINE -> SaveRestrictionNoticeContent(
                icon = Icons.Filled.WifiOff,
                title = stringResource(R.string.you_are_offline),
                message = stringResource(R.string.save_location_rewarded_ad_offline_body),
                buttonText = stringResource(R.string.ok),
                onButtonClick = onNoticeDismissClick,
                titleModifier = titleModifier
            )

            SaveRestrictionNotice.AD_UNAVAILABLE -> SaveRestrictionNoticeContent(
                icon = Icons.Filled.Info,
                title = stringResource(R.string.save_location_rewarded_ad_unavailable_title),
                message = stringResource(R.string.save_location_rewarded_ad_unavailable_body),
                buttonText = stringResource(R.string.ok),
                onButtonClick = onNoticeDismissClick,
                titleModifier = titleModifier
            )

            SaveRestrictionNotice.ACCOUNT_LIMIT -> SaveRestrictionNoticeContent(
                icon = Icons.Filled.Info,
                title = stringResource(R.string.save_location_limit_reached_header),
                message = stringResource(R.string.save_location_limit_reached),
                buttonText = stringResource(R.string.ok),
                onButtonClick = onNoticeDismissClick,
                titleModifier = titleModifier
            )
        }

        // The offset lifts the 48 dp button 12 dp up into the space below the drag handle. Notice
        // rows keep 32 dp free at the end so their text stays clear of it. Alignment.TopEnd
        // follows layout direction, so in right-to-left layouts the button sits at the left.
        IconButton(
            onClick = { onCloseClick() },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(y = (-12).dp)
        ) {
            Icon(
                Icons.Filled.Close,
                contentDescription = stringResource(R.string.close)
            )
        }
    }
}

/**
 * Builds the centred offer: image, title, body and the subscribe button, plus a watch-ad button
 * when isWatchAdVisible. If isWatchAdVisible is true and isAdReady is false, the watch-ad button
 * is shown but disabled.
 */
@Composable
private fun SaveRestrictionOffer(
    isWatchAdVisible: Boolean,
    isAdReady: Boolean,
    onUpgradeClick: () -> Unit,
    onWatchAdClick: () -> Unit,
    titleModifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it. The null
        // description marks it as decorative, since the title that follows carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_w3w_pro_unlock),
            contentDescription = null,
            modifier = Modifier.size(width = 68.dp, height = 36.dp),
            tint = Color.Unspecified
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.saved_locations_restriction_title),
            style = MaterialTheme.w3wTypography.titleMediumSemibold,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            modifier = titleModifier
        )

        Spacer(modifier = Modifier.height(6.dp))

        // The body text changes with isWatchAdVisible, so it can describe the extra watch-ad
        // option only when that button is offered.
        Text(
            text = stringResource(
                if (isWatchAdVisible) {
                    R.string.save_location_rewarded_ad_limit_body
                } else {
                    R.string.saved_locations_restriction_body
                }
            ),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        // heightIn keeps the button at least 48 dp tall, the Material minimum touch target, and
        // still lets it grow with larger text.
        Button(
            onClick = onUpgradeClick,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
        ) {
            Text(
                text = stringResource(R.string.subscribe_access_pro),
                style = MaterialTheme.typography.labelLarge
            )
        }

        // The spacer sits inside this check, so the offer has no gap below the subscribe button
        // when there is no watch-ad button.
        if (isWatchAdVisible) {
            Spacer(modifier = Modifier.height(8.dp))

            WatchAdButton(
                isEnabled = isAdReady,
                onClick = onWatchAdClick,
            )
        }
    }
}

/**
 * An outlined button whose disabled look is set by hand: the content drops to onSurface at 0.38
 * alpha and the border to 0.12 alpha. The border width is read from the default outlined border,
 * so only its colour depends on isEnabled.
 */
@Composable
private fun WatchAdButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        enabled = isEnabled,
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colorScheme.primary,
            disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
        ),
        border = BorderStroke(
            width = ButtonDefaults.outlinedButtonBorder().width,
            color = if (isEnabled) {
                MaterialTheme.colorScheme.outline
            } else {
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
            }
        )
    ) {
        // The explicit tint keeps this icon in the primary colour whatever the button's content
        // colour is.
        Icon(
            painter = painterResource(R.drawable.ic_w3w_logo_monochrome),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )

        Spacer(Modifier.width(8.dp))

        Text(
            text = stringResource(R.string.save_location_ad_funnel_button_idle),
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Builds a start-aligned notice: an icon beside the title and message, and a full-width button
 * below them. The title gets the shared focus modifier from SaveRestrictionSheetContent.
 */
@Composable
private fun SaveRestrictionNoticeContent(
    icon: ImageVector,
    title: String,
    message: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    titleModifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The 32 dp end padding stops long titles and messages from running under the close button
        // in the top end corner.
        Row(
            modifier = Modifier.padding(end = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )

            Spacer(modifier = Modifier.width(16.dp))

            // A nested column stacks the title above the message, so the icon stays top-aligned
            // with the title line only.
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = title,
                    style = MaterialTheme.w3wTypography.titleMediumSemibold,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = titleModifier
                )

                Spacer(modifier = Modifier.height(6.dp))

                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Has the same 48 dp minimum height as the offer buttons, so all of the sheet's main
        // actions match in size.
        Button(
            onClick = onButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
        ) {
            Text(
                text = buttonText,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

// region Previews

@Preview(showBackground = true)
@Composable
private fun SaveRestrictionBottomSheetPreview() {
    // Renders the content with its default SaveRestrictionAdState, outside any sheet, so it works
    // without a sheet state or animation.
    W3WTheme {
        SaveRestrictionSheetContent(
            onCloseClick = {},
            onUpgradeClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CompactDragHandlePreview() {
    // Shows the drag handle alone so its size and alpha can be checked.
    W3WTheme {
        CompactDragHandle()
    }
}

@Preview(showBackground = true)
@Composable
private fun SaveRestrictionOfferPreview() {
    W3WTheme {
        // Calls the offer directly with isWatchAdVisible false, which shows the restriction body
        // text and no watch-ad button.
        SaveRestrictionOffer(
            isWatchAdVisible = false,
            isAdReady = false,
            onUpgradeClick = {},
            onWatchAdClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun WatchAdButtonPreview() {
    W3WTheme {
        // The enabled and disabled previews together show the border and content colours switching
        // on isEnabled.
        WatchAdButton(isEnabled = true, onClick = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun WatchAdButtonDisabledPreview() {
    W3WTheme {
        WatchAdButton(isEnabled = false, onClick = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun SaveRestrictionNoticeContentPreview() {
    W3WTheme {
        // Passes the same icon and strings as the AD_UNAVAILABLE branch, but without the close
        // button overlay.
        SaveRestrictionNoticeContent(
            icon = Icons.Filled.Info,
            title = stringResource(R.string.save_location_rewarded_ad_unavailable_title),
            message = stringResource(R.string.save_location_rewarded_ad_unavailable_body),
            buttonText = stringResource(R.string.ok),
            onButtonClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SaveRestrictionSheetContentPreview() {
    W3WTheme {
        SaveRestrictionSheetContent(
            onCloseClick = {},
            onUpgradeClick = {}
        )
    }
}

@Preview(showBackground = true, name = "Ad Funnel — Watch Ad")
@Composable
private fun SaveRestrictionSheetContentWatchAdPreview() {
    W3WTheme {
        // Both flags true show the rewarded-ad body text and an enabled watch-ad button.
        SaveRestrictionSheetContent(
            adState = SaveRestrictionAdState(
                isWatchAdVisible = true,
                isAdReady = true,
            ),
            onCloseClick = {},
            onUpgradeClick = {},
            onWatchAdClick = {},
            onNoticeDismissClick = {}
        )
    }
}

@Preview(showBackground = true, name = "Notice — Ad unavailable")
@Composable
private fun SaveRestrictionSheetContentAdUnavailablePreview() {
    W3WTheme {
        // The next three previews each set one notice value so every branch of the when has a
        // preview.
        SaveRestrictionSheetContent(
            adState = SaveRestrictionAdState(notice = SaveRestrictionNotice.AD_UNAVAILABLE),
            onCloseClick = {},
            onUpgradeClick = {},
            onNoticeDismissClick = {}
        )
    }
}

@Preview(showBackground = true, name = "Notice — Offline")
@Composable
private fun SaveRestrictionSheetContentOfflinePreview() {
    W3WTheme {
        SaveRestrictionSheetContent(
            adState = SaveRestrictionAdState(notice = SaveRestrictionNotice.OFFLINE),
            onCloseClick = {},
            onUpgradeClick = {},
            onNoticeDismissClick = {}
        )
    }
}

@Preview(showBackground = true, name = "Notice — Account limit")
@Composable
private fun SaveRestrictionSheetContentAccountLimitPreview() {
    W3WTheme {
        SaveRestrictionSheetContent(
            adState = SaveRestrictionAdState(notice = SaveRestrictionNotice.ACCOUNT_LIMIT),
            onCloseClick = {},
            onUpgradeClick = {},
            onNoticeDismissClick = {}
        )
    }
}

@Composable
@Preview(showBackground = true, name = "RTL — Offer")
private fun SaveRestrictionSheetContentRTLPreview() {
    // Forces right-to-left layout, which mirrors TopEnd and Start, so the close button moves to
    // the left edge. This preview is not wrapped in W3WTheme.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        SaveRestrictionSheetContent(
            adState = SaveRestrictionAdState(
                isWatchAdVisible = true,
                isAdReady = true,
            ),
            onCloseClick = {},
            onUpgradeClick = {},
            onWatchAdClick = {},
            onNoticeDismissClick = {}
        )
    }
}

// endregion
