/*
 * Shows a confirmation bottom sheet after a messaging platform has been connected, and turns the
 * user's taps into ConnectedPlatformsAction values. The outer composable hosts a ModalBottomSheet
 * and passes the platform from the success state into the inner content. It also adapts that
 * content's plain callbacks into actions for the caller. The inner content stacks a gradient
 * header holding a logo and a close button, then an icon-and-title row and an indented
 * description. An open-platform button appears only when the platform supplies its label.
 */
package com.elnevia.feature.connectedplatforms.messaging.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material3.Button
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.elnevia.core.designsystem.utils.asPainter
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.R
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.rememberGradientBrush

/**
 * Every way of closing the sheet, whether by swiping, tapping the scrim or pressing the close
 * button, reports the same DismissSuccessBottomSheet action. The default sheetState is remembered
 * for the current composition, so pass one in if the sheet must be controlled from outside.
 */
@Composable
fun MessagingPlatformConnectedSuccessBottomSheet(
    successState: ConnectedPlatformsState.ConnectedSuccessfullyState,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    // The sheet stays on screen for as long as this composable is called. onDismissRequest only
    // reports the request, so the caller's state has to change for the sheet to go away.
    ModalBottomSheet(
        onDismissRequest = {
            onAction(ConnectedPlatformsAction.DismissSuccessBottomSheet)
        },
        modifier = Modifier.testTagIfDebugOrBeta("connectedPlatforms.messaging.successSheet"),
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        // The inner content knows nothing of actions. These lambdas wrap its callbacks, and
        // OpenMessagingPlatform carries the platform handed back, which is successState.platform.
        PlatformConnectedSuccessBottomSheet(
            platform = successState.platform,
            onDismiss = {
                onAction(ConnectedPlatformsAction.DismissSuccessBottomSheet)
            },
            onOpenMessagingPlatform = {
                onAction(ConnectedPlatformsAction.OpenMessagingPlatform(it))
            },
        )
    }
}

@Composable
fun PlatformConnectedSuccessBottomSheet(
    platform: MessagingPlatformUiModel,
    onDismiss: () -> Unit,
    onOpenMessagingPlatform: (MessagingPlatformUiModel) -> Unit,
) {
    // Clipping the top corners keeps the header's gradient background inside the sheet's rounded
    // top edge.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
    ) {
        // SpaceBetween pins the logo to the start edge and the close button to the end edge,
        // whatever the width.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        brush = rememberGradientBrush(),
                    ).padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the logo as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_w3w_logo_pro),
                contentDescription = null,
                modifier = Modifier.height(24.dp),
            )
            IconButton(
                onClick = onDismiss,
                modifier =
                    Modifier
                        .testTagIfDebugOrBeta("connectedPlatforms.messaging.success.close")
                        .size(24.dp),
            ) {
                // The onPrimary tint gives the cross contrast against the gradient header rather
                // than against the sheet surface.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_cross_dismiss),
                    contentDescription =
                        stringResource(
                            id = R.string.dismiss_btn_content_desc,
                        ),
                    tint =
                        MaterialTheme.colorScheme.onPrimary,
                )
            }
        }
        // This background uses the same colour as the sheet's containerColor, so the body blends
        // into the sheet below the header.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerLowest,
                    ).padding(16.dp),
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null description leaves the title text alone to name the platform for
                // accessibility.
                Icon(
                    painter = platform.iconRes.asPainter(),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onSecondaryContainer,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = platform.successPopupTitleRes.asString(),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Placeholder matching the icon width so the description lines up with the title
                Box(modifier = Modifier.size(24.dp))
                // This spacer mirrors the one after the icon, so both texts start 24 + 8 = 32dp in
                // from the column padding.
                Spacer(modifier = Modifier.width(8.dp))
                // Unlike the title, which is read from a property, the description comes from a
                // function call that runs on every recomposition.
                Text(
                    text = platform.successPopupDescriptionRes().asString(),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // When successPopupButtonRes() returns null, both the spacer and the button are left
            // out, and the sheet ends after the description.
            if (platform.successPopupButtonRes() != null) {
                Spacer(modifier = Modifier.height(24.dp))
                // The open action is sent before the dismiss action, so the caller receives the
                // platform to open before it is told to hide the sheet.
                Button(
                    onClick = {
                        onOpenMessagingPlatform(platform)
                        onDismiss()
                    },
                    modifier =
                        Modifier
                            .testTagIfDebugOrBeta("connectedPlatforms.messaging.success.open")
                            .fillMaxWidth(),
                ) {
                    // The !! relies on successPopupButtonRes() returning a non-null value again,
                    // just as it did in the check above.
                    Text(text = platform.successPopupButtonRes()!!.asString())
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
fun Preview_ConnectedServicesScreen_PlatformConnectedSuccessfully_Day() {
    W3WTheme {
    }
}

@PreviewLightDark
@Composable
fun Preview_ConnectedServicesScreen_PlatformConnectedSuccessfully_Night() {
    W3WTheme {
    }
}

@PreviewLightDark
@Composable
fun Preview_ConnectedServicesScreen_PlatformConnectedNoButton() {
    W3WTheme {
    }
}

@PreviewLightDark
@Composable
fun Preview_ConnectedServicesScreen_PlatformConnectedNoIcon() {
    W3WTheme {
    }
}
