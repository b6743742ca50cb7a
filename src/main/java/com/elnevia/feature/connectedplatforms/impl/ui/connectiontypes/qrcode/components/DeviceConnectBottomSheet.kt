/*
 * Shows a modal bottom sheet that walks the user through connecting a device.
 * DeviceConnectBottomSheet chooses a SheetContentConfig from the device's platform type and hands
 * it to DeviceConnectBottomSheetContent. That composable draws a gradient header with a close
 * button, then either a logo or an icon beside the title and description from SheetText, and
 * finally one primary button. Every dismissal path sends the same DismissDeviceBottomSheet action
 * through onAction, so the caller owns whether the sheet stays visible. PreviewSheet wraps the
 * sheet in the app theme with a sheet state that starts expanded.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elnevia.core.designsystem.utils.asPainter
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.rememberGradientBrush
import com.elnevia.core.data.model.SupportedPlatformTypes

/**
 * The default sheetState comes from rememberModalBottomSheetState, so it is kept across
 * recompositions. Callers can pass their own state to control the starting position, as
 * PreviewSheet does.
 */
@Composable
fun DeviceConnectBottomSheet(
  device: Connection.DeviceCode,
  connectState: ConnectedPlatformsState.DeviceConnectState,
  onAction: (ConnectedPlatformsAction) -> Unit,
  sheetState: SheetState = rememberModalBottomSheetState(),
) {
  ModalBottomSheet(
    modifier = Modifier.w3wTestTag("connectedPlatforms.automotive.bottomSheet"),
    onDismissRequest = { onAction(ConnectedPlatformsAction.DismissDeviceBottomSheet) },
    sheetState = sheetState,
    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
  ) {
    // This when is used as an expression and has no else branch, so it must cover every
    // SupportedPlatformTypes value. MESSAGING shares the automotive config, while WEARABLES builds
    // its config from connectState.
    val sheetContentConfig =
      when (device.platform.type) {
        SupportedPlatformTypes.WEARABLES ->
          connectState.wearableSheetContentConfig(device, onAction)
        SupportedPlatformTypes.MESSAGING,
        SupportedPlatformTypes.AUTOMOTIVE -> automotiveSheetContentConfig(connectState, device, onAction)
      }
    DeviceConnectBottomSheetContent(
      sheetContentConfig = sheetContentConfig,
      onDismiss = { onAction(ConnectedPlatformsAction.DismissDeviceBottomSheet) },
    )
  }
}

@Composable
private fun DeviceConnectBottomSheetContent(
  sheetContentConfig: SheetContentConfig,
  onDismiss: () -> Unit,
) {
  // Clipping the outer column to 28dp top corners rounds the gradient header, which is drawn
  // inside it.
  Column(
    modifier =
      Modifier.fillMaxWidth()
        .clip(
          RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        ),
  ) {
    // The header row spreads the logo to the start and the close button to the end. Its background
    // is the brush from rememberGradientBrush.
    Row(
      modifier =
        Modifier.fillMaxWidth()
          .background(rememberGradientBrush())
          .padding(horizontal = 16.dp, vertical = 16.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Image(
        painter = painterResource(R.drawable.ic_w3w_logo_pro),
        contentDescription = null,
        modifier = Modifier.height(24.dp),
      )

      // The close button is held at 24dp and calls the onDismiss callback it was given, which here
      // sends DismissDeviceBottomSheet.
      IconButton(onClick = onDismiss, modifier = Modifier.size(24.dp)) {
        Icon(
          imageVector = Icons.Default.Close,
          contentDescription = null,
          tint = Color.White,
        )
      }
    }

    Column(
      modifier =
        Modifier.fillMaxWidth()
          .background(MaterialTheme.colorScheme.surfaceContainerLowest)
          .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      // Copying the nullable logo into a local val lets the null check below smart-cast it for
      // asPainter.
      val logo = sheetContentConfig.logo
      // The layout depends on the logo. When logo is set, it sits above the text and the title and
      // description are 8dp apart. When logo is null, the config's icon composable sits 8dp to the
      // left of the text, and title and description are 16dp apart.
      if (logo != null) {
        Column(
          verticalArrangement = Arrangement.spacedBy(space = 12.dp),
          horizontalAlignment = Alignment.Start,
        ) {
          Image(
            painter = logo.asPainter(),
            contentDescription = null,
            modifier = Modifier.height(24.dp),
          )

          SheetText(
            sheetContentConfig = sheetContentConfig,
            gap = 8.dp,
          )
        }
      } else {
        Row(
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.Top,
        ) {
          sheetContentConfig.icon()

          SheetText(
            sheetContentConfig = sheetContentConfig,
            gap = 16.dp,
          )
        }
      }

      // Click handling, the enabled flag and the label all come from buttonConfig. When enabled is
      // false, the button ignores taps.
      Button(
        modifier =
          Modifier.w3wTestTag("connectedPlatforms.automotive.bottomSheet.primary")
            .fillMaxWidth(),
        onClick = sheetContentConfig.buttonConfig.onClick,
        enabled = sheetContentConfig.buttonConfig.enabled,
      ) {
        Text(text = sheetContentConfig.buttonConfig.title)
      }
    }
  }
}

/**
 * Stacks the title over the description, both aligned to the start, with the caller's gap between
 * them. This gap is the only thing that differs between the two layouts.
 */
@Composable
private fun SheetText(
  sheetContentConfig: SheetContentConfig,
  gap: Dp,
) {
  Column(
    verticalArrangement = Arrangement.spacedBy(gap),
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = sheetContentConfig.title,
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.W600,
      style = MaterialTheme.typography.titleMedium,
    )
    Text(
      text = sheetContentConfig.description,
      color = MaterialTheme.colorScheme.onSurface,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}

// ============================================================================
// PREVIEWS
// ============================================================================

@Composable
private fun PreviewSheet(
  device: Connection.DeviceCode,
  connectState: ConnectedPlatformsState.DeviceConnectState,
) {
  // W3WTheme supplies the MaterialTheme colors and typography the sheet reads. onAction is a
  // no-op, so taps in the preview do nothing.
  W3WTheme {
    DeviceConnectBottomSheet(
      device = device,
      connectState = connectState,
      onAction = {},
      sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded),
    )
  }
}
