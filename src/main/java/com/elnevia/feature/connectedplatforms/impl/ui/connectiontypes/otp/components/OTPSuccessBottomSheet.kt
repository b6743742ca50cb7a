/*
 * Shows a modal bottom sheet confirming that a platform was connected during the OTP flow. The
 * outer composable wraps Material3's ModalBottomSheet and turns every user response into a
 * ConnectedPlatformsAction sent through onAction. The inner composable draws the content from a
 * Platform and two plain callbacks: a gradient header with a logo and a close button, the platform
 * icon with a title, a description, and an open-app button that appears only when OTPStrings
 * supplies a label for that platform. The preview functions render the sheet for several platforms
 * with a no-op action handler.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asPainter
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.Platforms
import com.elnevia.feature.connectedplatforms.impl.rememberGradientBrush
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.OTPStrings

/**
 * Bottom sheet that appears when a platform is successfully connected during OTP flow
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OTPConnectedSuccessBottomSheet(
    successState: ConnectedPlatformsState.ConnectedSuccessfullyState,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState()
) {
    // Swiping the sheet away or tapping outside it reaches onDismissRequest and sends the same
    // DismissSuccessBottomSheet action as the close button, so the caller gets one action however
    // the user leaves. dragHandle is null, so no handle is drawn above the content.
    ModalBottomSheet(
        onDismissRequest = {
            onAction(ConnectedPlatformsAction.DismissSuccessBottomSheet)
        },
        modifier = Modifier.w3wTestTag("connectedPlatforms.messaging.successSheet"),
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        dragHandle = null
    ) {
        // Only the platform is read from successState; the two lambdas translate the content's
        // plain callbacks into actions, which keeps the inner composable independent of
        // ConnectedPlatformsAction.
        PlatformConnectedSuccessBottomSheet(
            platform = successState.platform,
            onDismiss = { onAction(ConnectedPlatformsAction.DismissSuccessBottomSheet) },
            onOpenPlatformApp = { platform ->
                onAction(ConnectedPlatformsAction.OpenPlatformApp(platform))
            }
        )
    }
}

/**
 * Stateless content that owns no sheet state and emits nothing itself; closing and opening the app
 * are reported only through onDismiss and onOpenPlatformApp.
 */
@Composable
internal fun PlatformConnectedSuccessBottomSheet(
    platform: Platform,
    onDismiss: () -> Unit,
    onOpenPlatformApp: (Platform) -> Unit
) {
    // The column is clipped to 16dp top corners, so the gradient header drawn inside it follows a
    // rounded top edge instead of showing square corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            )
    ) {
        // Top section with gradient background
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(rememberGradientBrush())
                .padding(vertical = 16.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Header - ElneVia Platform logo
            Image(
                painter = painterResource(id = R.drawable.ic_w3w_logo_pro),
                contentDescription = null,
                modifier = Modifier.height(24.dp)
            )

            // Close button
            IconButton(
                modifier = Modifier
                    .w3wTestTag("connectedPlatforms.messaging.success.close")
                    .size(24.dp),
                onClick = onDismiss
            ) {
                // The close icon's contentDescription is its accessibility label; the 24dp size on
                // the IconButton sets how large the tappable area is.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "close",
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        }

        // Bottom section
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Platform info row
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon applies the tint as a single colour over the painter from platform.icon, so
                // the drawable's own colours are not shown.
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = platform.icon.asPainter(),
                    tint = MaterialTheme.colorScheme.onSecondaryContainer,
                    contentDescription = null,
                )
                // The 24dp icon plus this 8dp gap put the title 32dp from the left edge; the
                // placeholder row below repeats the same offset.
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = OTPStrings.successPopupTitle.asString(),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // Success info row
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Placeholder keeping the description aligned with the title above
                Box(
                    modifier = Modifier
                        .size(24.dp)
                )
                // Together with the 24dp empty Box, this gap gives the description the same 32dp
                // offset as the title above; changing the icon size or either spacer width without
                // the other breaks that alignment.
                Spacer(modifier = Modifier.width(8.dp))
                // The description text depends on the platform, so each platform can read
                // differently.
                Text(
                    text = OTPStrings.successPopupDescription(platform).asString(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            // successPopupButton returns a nullable label; when it is null neither the 24dp spacer
            // nor the button is emitted, and the sheet ends after the description.
            OTPStrings.successPopupButton(platform)?.let { ctaLabel ->
                Spacer(modifier = Modifier.height(24.dp))
                // The click reports the platform first and dismisses second, so the outer
                // composable sends OpenPlatformApp before DismissSuccessBottomSheet.
                Button(
                    modifier = Modifier
                        .w3wTestTag("connectedPlatforms.messaging.success.open")
                        .fillMaxWidth(),
                    onClick = {
                        onOpenPlatformApp(platform)
                        onDismiss()
                    }
                )
                {
                    // The label is resolved with asString() during composition, in the same way as
                    // the title and description.
                    Text(ctaLabel.asString())
                }
            }
        }
    }
}

/**
 * Each preview builds a ConnectedSuccessfullyState directly and passes a no-op onAction, so taps
 * do nothing; sheetState falls back to the default rememberModalBottomSheetState().
 */
@Preview("Night")
@Composable
internal fun Preview_ConnectedServicesScreen_PlatformConnectedSuccessfully_Night() {
    W3WTheme {
        // Uses a predefined platform from Platforms to show the full layout.
        val state = ConnectedPlatformsState.ConnectedSuccessfullyState(Platforms.whatsAppPlatform)
        OTPConnectedSuccessBottomSheet(
            successState = state,
            onAction = {}
        )
    }
}

@Preview("Day")
@Composable
internal fun Preview_ConnectedServicesScreen_PlatformConnectedSuccessfully_Day() {
    W3WTheme {
        val state = ConnectedPlatformsState.ConnectedSuccessfullyState(Platforms.whatsAppPlatform)
        OTPConnectedSuccessBottomSheet(
            successState = state,
            onAction = {}
        )
    }
}

@Preview("NoButton")
@Composable
internal fun Preview_ConnectedServicesScreen_PlatformConnectedNoButton() {
    W3WTheme {
        // Renders the sheet with a different predefined platform under the NoButton label.
        val state = ConnectedPlatformsState.ConnectedSuccessfullyState(Platforms.tesCoPlatform)
        OTPConnectedSuccessBottomSheet(
            successState = state,
            onAction = {}
        )
    }
}

@Preview("NoIcon")
@Composable
internal fun Preview_ConnectedServicesScreen_PlatformConnectedNoIcon() {
    W3WTheme {
        // Builds a Platform inline with a drawable icon and a dynamic string name, so the
        // OTPStrings lookups run for a platform that is not one of the predefined Platforms
        // entries.
        val state = ConnectedPlatformsState.ConnectedSuccessfullyState(
            Platform(
                id = "random_platform",
                type = com.elnevia.core.data.model.SupportedPlatformTypes.MESSAGING,
                icon = UiImage.Drawable(R.drawable.ic_applewatch_24),
                name = UiText.DynamicString(
                    "Random Platform"
                ),
            )
        )
        // Same wrapper call as the other previews; only the state's platform differs.
        OTPConnectedSuccessBottomSheet(
            successState = state,
            onAction = {}
        )
    }
}
