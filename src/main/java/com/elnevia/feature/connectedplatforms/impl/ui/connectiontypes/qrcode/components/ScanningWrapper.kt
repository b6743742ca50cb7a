/*
 * Draws the QR scanning screen: the camera content fills the screen, and an overlay on top dims
 * everything except a square window, with a top bar, an instruction sheet at the bottom, and
 * corner brackets around the window. ScanningOverlay works out the window size from the window
 * container size, the status bar inset, the top bar height and the measured height of the
 * instruction sheet. The sheet reports its pixel height back into state, which recomputes the
 * layout. ScanningFrameLayout places the window by stacking rows in a Column, while
 * ScanningFrameCorners places the brackets at absolute offsets, so both must use the same
 * constants to line up.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.design.library.ui.extensions.toDpSize
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.label
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanState
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanState.QrState
import com.elnevia.ocr.components.R
import com.elnevia.ocr.components.ui.W3WOcrScannerDefaults
import com.elnevia.feature.connectedplatforms.impl.R as ConnectedPlatformsR

/**
 * Subtracted once on each side from the frame size, so the frame leaves at least this much margin
 * across the shorter usable dimension.
 */
private val FRAME_HORIZONTAL_PADDING = 24.dp
/**
 * Gap between the top bar and the frame; used both as a Spacer in the layout and inside cornerTop,
 * so the two must stay equal.
 */
private val FRAME_VERTICAL_PADDING = 16.dp
private val CORNER_SIZE = 60.dp

private const val CORNER_ORIGINAL_BORDER_WIDTH = 4
/**
 * Size of the corner drawable before scaling; CORNER_SIZE divided by this gives the scale applied
 * to the corner gap.
 */
private const val CORNER_ORIGINAL_SIZE = 28

private val TOP_BAR_HEIGHT = 48.dp
private val SHEET_CORNER_RADIUS = 28.dp
private val CLOSE_ICON_SIZE = 24.dp
/**
 * Frame tint when the scan state is NotFound.
 */
private val ERROR_COLOR = Color(0xFFFF5733)

@Composable
fun ScanningWrapper(
    state: QRCodeScanState,
    cameraView: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    // The camera is emitted first so the overlay draws above it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Camera
        cameraView()
        ScanningOverlay(
            modifier = Modifier
                .fillMaxSize(),
            state = state,
            onClose = onClose
        )
    }
}

@Composable
private fun TopBar(
    colors: W3WOcrScannerDefaults.Colors = W3WOcrScannerDefaults.defaultColors(),
    onClose: () -> Unit,
) {

    // The bar's height is TOP_BAR_HEIGHT, the same value the frame calculation and cornerTop
    // subtract, so changing one without the other misaligns the corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(TOP_BAR_HEIGHT)
            .padding(horizontal = 8.dp)
            .padding(top = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // Centered logo
        Icon(
            painter = painterResource(R.drawable.ic_logo_with_letters),
            contentDescription = null,
            tint = colors.logoColor
        )
        // The logo stays centered while the close button is pinned to the end edge of the same
        // Box.
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close scanner",
                modifier = Modifier.size(CLOSE_ICON_SIZE),
                tint = colors.closeIconColor
            )
        }
    }
}

@Composable
private fun ScanningOverlay(
    modifier: Modifier = Modifier,
    state: QRCodeScanState,
    colors: W3WOcrScannerDefaults.Colors = W3WOcrScannerDefaults.defaultColors(),
    onClose: () -> Unit
) {
    val density = LocalDensity.current
    // Holds the instruction sheet height in pixels, starting at 0, so the first pass sizes the
    // frame as if there were no sheet; after the sheet is measured, the value updates and the
    // frame shrinks.
    val bottomSheetHeightState = remember { mutableIntStateOf(0) }
    // This is the window container size, not the size of the modifier passed in, so the math
    // assumes the overlay fills the window.
    val containerSize = LocalWindowInfo.current.containerSize.toDpSize()
    val topInsetPx = WindowInsets.statusBars.getTop(density)
    val bottomSheetHeight = bottomSheetHeightState.intValue
    // Recomputed only when the container size, status bar inset or sheet height changes; all three
    // are remember keys.
    val layout by remember(containerSize, topInsetPx, bottomSheetHeight) {
        val width = containerSize.width
        val height = containerSize.height
        val topInset = with(density) { topInsetPx.toDp() }
        // Square frame that fits between the top bar and the instruction sheet
        val frameSize = minOf(
            width,
            height - topInset - TOP_BAR_HEIGHT - with(density) { bottomSheetHeightState.intValue.toDp() }
        ) - FRAME_HORIZONTAL_PADDING.times(2)
        derivedStateOf {
            LayoutDimensions(
                frameSize = frameSize,
                statusBarHeight = topInset,
                containerWidth = width,
                cornerTop = TOP_BAR_HEIGHT + topInset + FRAME_VERTICAL_PADDING
            )
        }
    }

    // Forces left-to-right so the Row spacers and the x offset measured from the left agree even
    // in right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = modifier
        ) {
            with(layout) {
                ScanningFrameLayout(
                    modifier = Modifier.fillMaxSize(),
                    colors = colors,
                    frameSize = frameSize,
                    state = state,
                    onClose = onClose,
                    onBottomSectionHeight = { bottomSheetHeightState.intValue = it }

                )
                ScanningFrameCorners(
                    frameSize = frameSize,
                    cornerTop = cornerTop,
                    cornerLeft = (containerWidth - frameSize) / 2f,
                    qrState = state.qrState
                )
            }
        }
    }
}

@Composable
private fun ScanningFrameLayout(
    modifier: Modifier = Modifier,
    colors: W3WOcrScannerDefaults.Colors,
    frameSize: Dp,
    state: QRCodeScanState,
    onClose: () -> Unit,
    onBottomSectionHeight: (Int) -> Unit
) {
    // Applied to every part of the overlay except the frame Spacer, so only the window shows the
    // camera undimmed.
    val dimBackground = Modifier.background(colors.overlayBackground)
    Column(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(dimBackground)
        ) {
            // Pushes the top bar below the status bar; its height is what topInset stands for in
            // the frame math.
            Spacer(Modifier.statusBarsPadding())
            TopBar(
                colors = colors,
                onClose = onClose
            )
            Spacer(Modifier.height(FRAME_VERTICAL_PADDING))
        }

        // One row exactly frameSize tall: dimmed filler, clear window, dimmed filler.
        Row(
            modifier = Modifier.height(frameSize)
        ) {
            // The two weight(1f) spacers split the leftover width evenly, which centers the
            // window.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .then(dimBackground)
            )

            // Has no background, so the camera shows through here.
            Spacer(modifier = Modifier.size(frameSize))

            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .then(dimBackground)
            )
        }

        // Takes all vertical space left between the frame row and the instruction sheet.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .then(dimBackground)
        )

        // Reports the sheet's height in pixels on each positioning pass; ScanningOverlay converts
        // it to dp before subtracting it.
        Box(
            modifier = Modifier
                .then(dimBackground)
                .onGloballyPositioned { coordinates ->
                    onBottomSectionHeight(coordinates.size.height)
                }
        ) {
            InstructionSheet(
                modifier = Modifier.align(Alignment.BottomStart),
                state = state,
            )
        }
    }
}

@Composable
private fun ScanningFrameCorners(
    frameSize: Dp,
    cornerTop: Dp,
    cornerLeft: Dp,
    qrState: QrState,
) {
    val frameColor = getFrameColorForState(qrState)
    // Corner graphics are scaled up from their original size, so the gap scales with them
    val cornerGap = (2.dp * (CORNER_SIZE / CORNER_ORIGINAL_SIZE.dp))
    // Widens the bracket container by the gap on every side so the brackets sit just outside the
    // clear window; for example 352 + 8.57 ≈ 360.6dp.
    val cornerContainerSize = frameSize + cornerGap * 2

    // The offset moves the enlarged container up and left by the gap so that it stays centered on
    // the window.
    Box(
        modifier = Modifier
            .size(cornerContainerSize)
            .offset(
                x = cornerLeft - cornerGap,
                y = cornerTop  - cornerGap
            )
    ) {
        // Each corner drawable is pinned to its matching corner of the container.
        CornerIcon(R.drawable.top_left_corner, frameColor, Alignment.TopStart)
        CornerIcon(R.drawable.top_right_corner, frameColor, Alignment.TopEnd)
        CornerIcon(R.drawable.bottom_left_corner, frameColor, Alignment.BottomStart)
        CornerIcon(R.drawable.bottom_right_corner, frameColor, Alignment.BottomEnd)
    }
}

@Composable
private fun BoxScope.CornerIcon(@DrawableRes resId: Int, color: Color, alignment: Alignment) {
    Icon(
        imageVector = ImageVector.vectorResource(resId),
        contentDescription = null,
        modifier = Modifier
            .size(CORNER_SIZE)
            .align(alignment),
        tint = color
    )
}

@Composable
private fun getFrameColorForState(state: QrState) = when (state) {
    is QrState.Idle,
    is QrState.Scanning -> MaterialTheme.w3wColorScheme.onSurfaceWhite

    is QrState.Found -> MaterialTheme.w3wColorScheme.success

    is QrState.NotFound -> ERROR_COLOR
}

@Composable
private fun InstructionSheet(
    modifier: Modifier = Modifier,
    state: QRCodeScanState,
) {
    val instructionText = getInstructionTextForState(state)
    val colorScheme = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    // The background is drawn before the paddings, so it also covers the navigation bar area while
    // the text is kept above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorScheme.surfaceContainerLowest,
                shape = RoundedCornerShape(
                    topStart = SHEET_CORNER_RADIUS,
                    topEnd = SHEET_CORNER_RADIUS
                )
            )
            .padding(16.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = instructionText.title,
            color = colorScheme.onSecondaryContainer,
            textAlign = TextAlign.Center,
            style = typography.titleMedium
        )

        Text(
            text = instructionText.description,
            color = colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = typography.bodyMedium
        )
    }
}

@Composable
private fun getInstructionTextForState(state: QRCodeScanState): InstructionText {
    // NotFound shows the failure title and description; any other state shows the normal scan
    // title.
    return when (state.qrState) {
        is QrState.NotFound -> {
            InstructionText(
                title = stringResource(ConnectedPlatformsR.string.automotive_scan_failed_title),
                description = stringResource(ConnectedPlatformsR.string.automotive_scan_failed_description)
            )
        }

        else -> {
            val title = stringResource(ConnectedPlatformsR.string.automotive_scan_title)
            // Wearables get a description formatted with the platform's label; every other
            // platform type uses the generic scan description.
            val description = when (state.platform.type) {
                SupportedPlatformTypes.WEARABLES -> stringResource(ConnectedPlatformsR.string.connected_platforms_wearables_scan_description, state.platform.label())
                else -> stringResource(ConnectedPlatformsR.string.automotive_scan_description)
            }
            InstructionText(title = title, description = description)
        }
    }
}
