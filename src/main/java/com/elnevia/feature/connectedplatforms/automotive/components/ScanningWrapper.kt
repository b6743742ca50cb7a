/*
 * Draws a QR scanning screen: a caller-supplied camera preview, covered by an overlay that dims
 * everything except a square cutout, marks the cutout with four tinted corner icons and shows an
 * instruction sheet at the bottom. ScanningWrapper stacks the camera and ScanningOverlay. The
 * overlay sizes the square from the window size, the status bar inset, the fixed top bar height
 * and the measured height of the instruction sheet, then hands it to ScanningFrameLayout for the
 * dimmed bands and ScanningFrameCorners for the corners. The sheet height flows back through a
 * callback into remembered state, so the square is resized on a later pass once the sheet has been
 * measured. Frame colour and texts follow AutomotiveScanState.qrState.
 */
package com.elnevia.feature.connectedplatforms.automotive.components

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

import com.elnevia.design.library.ui.extensions.toDpSize
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.automotive.AutomotiveScanState
import com.elnevia.ocr.components.R
import com.elnevia.ocr.components.ui.W3WOcrScannerDefaults

/**
 * Native size and stroke width of the corner drawables; ScanningFrameCorners uses them only to
 * work out how far the scaled stroke sits from the drawable edge.
 */
private const val CORNER_ORIGINAL_SIZE = 28
private const val CORNER_ORIGINAL_BORDER_WIDTH = 4

/**
 * Subtracted once per side from the limiting dimension, so the square keeps at least this gap from
 * the window edge along that axis.
 */
private val FRAME_HORIZONTAL_PADDING = 24.dp
/**
 * Gap between the top bar and the cutout. It appears both as a spacer in the top band and inside
 * cornerTop, so the two places must stay equal or the corners drift off the cutout.
 */
private val FRAME_VERTICAL_PADDING = 16.dp
private val CORNER_SIZE = 60.dp
/**
 * Used for the TopBar height and in the frame and corner arithmetic of ScanningOverlay; changing
 * it in one place only misaligns the corners.
 */
private val TOP_BAR_HEIGHT = 48.dp
private val SHEET_CORNER_RADIUS = 28.dp
private val CLOSE_ICON_SIZE = 24.dp
private val ERROR_COLOR = Color(0xFFFF5733)

/**
 * A wrapper for the scanning screen, composed of a camera background and an overlay.
 * It reuses the visual components from W3WOcrScanner but only displays the QR scanning part.
 *
 * @param state The current [AutomotiveScanState] to drive UI changes (like frame color and instructions).
 * @param cameraView A composable that displays the camera preview.
 * @param onClose Called when the user clicks the close button.
 */
@Composable
fun ScanningWrapper(
    state: AutomotiveScanState,
    cameraView: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit
) {
    // Box stacks children in call order, so the camera is drawn first and the overlay on top of
    // it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        cameraView.invoke()
        ScanningOverlay(
            modifier = Modifier.fillMaxSize(),
            state = state,
            onClose = onClose,
        )
    }
}

@Composable
private fun ScanningOverlay(
    modifier: Modifier = Modifier,
    state: AutomotiveScanState,
    colors: W3WOcrScannerDefaults.Colors = W3WOcrScannerDefaults.defaultColors(),
    onClose: () -> Unit,
) {
    val density = LocalDensity.current
    // Instruction sheet height in pixels, written by the onBottomSectionHeight callback. It starts
    // at 0, so the first layout treats all space below the top bar as available to the square.
    val instructionSheetHeight = remember { mutableIntStateOf(0) }
    // Whole window container size in dp; the navigation bar inset is not subtracted here but is
    // absorbed inside the sheet through navigationBarsPadding.
    val safeContainerSize = LocalWindowInfo.current.containerSize.toDpSize()
    val statusBarHeightPx = WindowInsets.statusBars.getTop(density)

    // The remember keys decide when this block reruns: window size, status bar height and sheet
    // height. The derivedStateOf inside reads no other state, so it only wraps the computed value.
    val dim by remember(safeContainerSize, statusBarHeightPx, instructionSheetHeight.intValue) {
        val containerHeightDp = safeContainerSize.height
        val containerWidthDp = safeContainerSize.width

        val statusBarHeightDp = with(density) { statusBarHeightPx.toDp() }
        val instructionsHeightDp = with(density) { instructionSheetHeight.intValue.toDp() }

        val availableHeightDp =
            containerHeightDp - statusBarHeightDp - TOP_BAR_HEIGHT - instructionsHeightDp

        // Worked example: a 400x800 dp window with a 24 dp status bar and a 200 dp sheet leaves
        // 800-24-48-200 = 528 dp; min(400, 528) = 400, and minus 2x24 gives a 352 dp square.
        val frameSize = minOf(containerWidthDp, availableHeightDp) - (FRAME_HORIZONTAL_PADDING * 2)

        derivedStateOf {
            // cornerTop repeats the top band's height (status bar spacer, top bar, vertical
            // padding), for example 24+48+16 = 88 dp, so the corners start where the middle row
            // starts.
            LayoutDimensions(
                frameSize = frameSize,
                statusBarHeight = statusBarHeightDp,
                containerWidth = containerWidthDp,
                cornerTop = TOP_BAR_HEIGHT + statusBarHeightDp + FRAME_VERTICAL_PADDING,
            )
        }
    }
    // Forces left-to-right for the whole overlay so that cornerLeft, measured from the left edge,
    // and the TopStart-anchored offset match the Row's cutout even under an RTL locale; the close
    // button therefore stays on the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // The middle row centres the cutout with equal side weights, which cornerLeft
            // reproduces as half the leftover width; this assumes the overlay spans the full
            // window width.
            ScanningFrameLayout(
                modifier = Modifier.fillMaxSize(),
                colors = colors,
                frameSize = dim.frameSize,
                state = state,
                onClose = onClose,
                onBottomSectionHeight = {
                    instructionSheetHeight.intValue = it
                }
            )
            // Composed after the layout so the corners draw above the dimmed bands.
            ScanningFrameCorners(
                frameSize = dim.frameSize,
                cornerTop = dim.cornerTop,
                cornerLeft = (dim.containerWidth - dim.frameSize) / 2,
                qrState = state.qrState,
            )
        }
    }
}


@Composable
private fun ScanningFrameLayout(
    modifier: Modifier = Modifier,
    colors: W3WOcrScannerDefaults.Colors,
    frameSize: Dp,
    state: AutomotiveScanState,
    onClose: () -> Unit,
    onBottomSectionHeight: (Int) -> Unit,
) {
    // One background shared by every dimmed band and the sheet container; only the middle square
    // has none, which lets the camera show through.
    val surfaceModifier = Modifier.background(colors.overlayBackground)

    Column(modifier = modifier) {
        // Top
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(surfaceModifier)
        ) {
            // An empty spacer padded by the status bar inset takes exactly that height, matching
            // statusBarHeightDp used for cornerTop.
            Spacer(modifier = Modifier.statusBarsPadding())
            TopBar(colors = colors, onClose = onClose)
            Spacer(modifier = Modifier.height(FRAME_VERTICAL_PADDING))
        }

        // Middle
        Row(
            modifier = Modifier.height(frameSize)
        ) {
            // The left and right bands each take weight(1f) of the width left after the square,
            // splitting it equally so the cutout is centred.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .then(surfaceModifier)
            )

            // Cutout area will be handled by ScanningFrameCorners
            Spacer(
                modifier = Modifier.size(frameSize)
            )

            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .then(surfaceModifier)
            )
        }

        // Bottom
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .then(surfaceModifier)
        )

        // Instruction Sheet
        val bottomSectionModifier = surfaceModifier.onGloballyPositioned {
            // Reports the sheet container height in pixels after each placement. Writing it into
            // ScanningOverlay's state reruns the frame size computation, which can change the
            // middle row's height on the next composition; the weighted bottom spacer takes
            // whatever height remains.
            onBottomSectionHeight(it.size.height)
        }

        // Wrapping the sheet in a Box means the reported height includes the sheet together with
        // its navigation bar padding.
        Box(modifier = bottomSectionModifier, contentAlignment = Alignment.TopStart) {
            InstructionSheet(
                modifier = Modifier.align(Alignment.BottomStart),
                state = state,
            )
        }
    }
}

@Composable
private fun TopBar(
    colors: W3WOcrScannerDefaults.Colors = W3WOcrScannerDefaults.defaultColors(),
    onClose: () -> Unit,
) {
    // The padding sits inside the fixed 48 dp height, so content gets 40 dp of height and loses 16
    // dp of width. The logo is centred and the close button is pinned to the end edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(TOP_BAR_HEIGHT)
            .padding(horizontal = 8.dp)
            .padding(top = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_logo_with_letters),
            contentDescription = null,
            tint = colors.logoColor
        )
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
private fun ScanningFrameCorners(
    frameSize: Dp,
    cornerTop: Dp,
    cornerLeft: Dp,
    qrState: AutomotiveScanState.QrState,
) {
    val frameColor = getFrameColorForState(qrState)
    // Worked example: half the 4-unit stroke is 2 dp, the scale is 60/28 ≈ 2.14 (Dp divided by Dp
    // gives a Float), so the offset is about 4.29 dp.
    val cornerDiff = (CORNER_ORIGINAL_BORDER_WIDTH / 2).dp
    val cornerScale = CORNER_SIZE / CORNER_ORIGINAL_SIZE.dp
    val finalCornerOffset = (cornerDiff * cornerScale)

    // The box grows by twice the offset and shifts up and left by it, which moves each corner icon
    // outward by half the scaled stroke width around the cutout.
    Box(
        modifier = Modifier
            .size((finalCornerOffset * 2) + frameSize)
            .offset(
                x = with(LocalDensity.current) { cornerLeft - finalCornerOffset },
                y = with(LocalDensity.current) { cornerTop - finalCornerOffset }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Each 60 dp icon is pinned to one corner of the box; when frameSize is small the icons
        // overlap.
        CornerIcon(drawableId = R.drawable.top_left_corner, tint = frameColor, alignment = Alignment.TopStart)
        CornerIcon(drawableId = R.drawable.top_right_corner, tint = frameColor, alignment = Alignment.TopEnd)
        CornerIcon(drawableId = R.drawable.bottom_left_corner, tint = frameColor, alignment = Alignment.BottomStart)
        CornerIcon(drawableId = R.drawable.bottom_right_corner, tint = frameColor, alignment = Alignment.BottomEnd)
    }
}

@Composable
private fun BoxScope.CornerIcon(
    drawableId: Int,
    tint: Color,
    alignment: Alignment,
) {
    // The vector is loaded as an ImageVector and forced to CORNER_SIZE, which is the scaling that
    // cornerScale accounts for.
    Icon(
        imageVector = ImageVector.vectorResource(drawableId),
        contentDescription = null,
        modifier = Modifier
            .size(CORNER_SIZE)
            .align(alignment),
        tint = tint
    )
}

@Composable
private fun getFrameColorForState(state: AutomotiveScanState.QrState): Color {
    val colors = MaterialTheme.w3wColorScheme
    // Exhaustive over the four states. Idle and Scanning are matched by equality and share the
    // theme's white; Found uses the theme success colour; NotFound uses the fixed ERROR_COLOR
    // whatever the theme.
    return when (state) {
        AutomotiveScanState.QrState.Idle,
        AutomotiveScanState.QrState.Scanning -> colors.onSurfaceWhite
        is AutomotiveScanState.QrState.Found -> colors.success
        is AutomotiveScanState.QrState.NotFound -> ERROR_COLOR
    }
}

@Composable
private fun InstructionSheet(
    modifier: Modifier = Modifier,
    state: AutomotiveScanState,
) {
    val text = getInstructionTextForState(state)
    val colorScheme = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    // Background comes before the padding, so it fills the padded area and the navigation bar
    // inset too. navigationBarsPadding then keeps the text above the navigation bar.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorScheme.surfaceContainerLowest,
                shape = RoundedCornerShape(topStart = SHEET_CORNER_RADIUS, topEnd = SHEET_CORNER_RADIUS)
            )
            .padding(16.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text.title,
            color = colorScheme.onSecondaryContainer,
            textAlign = TextAlign.Center,
            style = typography.titleMedium
        )
        Text(
            text = text.description,
            color = colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = typography.bodyMedium
        )
    }
}

@Composable
private fun getInstructionTextForState(state: AutomotiveScanState): InstructionText {
    // Only NotFound gets the failure strings; Idle, Scanning and Found all show the default scan
    // title and description. These strings come from the connectedplatforms module's R, not the
    // ocr components R used for drawables.
    return if (state.qrState is AutomotiveScanState.QrState.NotFound) {
        InstructionText(
            title = stringResource(com.elnevia.feature.connectedplatforms.R.string.automotive_scan_failed_title),
            description = stringResource(com.elnevia.feature.connectedplatforms.R.string.automotive_scan_failed_description)
        )
    } else {
        InstructionText(
            title = stringResource(com.elnevia.feature.connectedplatforms.R.string.automotive_scan_title),
            description = stringResource(com.elnevia.feature.connectedplatforms.R.string.automotive_scan_description)
        )
    }
}

/**
 * Previews render each state over a dark grey box that stands in for the camera.
 */
@Preview(showBackground = true)
@Composable
fun ScanningWrapperIdlePreview() {
    W3WTheme {
        ScanningWrapper(
            state = AutomotiveScanState.initial(),
            cameraView = {
                // Fake camera preview
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
                    Text("Camera Preview", modifier = Modifier.align(Alignment.Center))
                }
            },
            onClose = {}
        )
    }
}

/**
 * RTL preview: the overlay still lays out left-to-right because of the override in
 * ScanningOverlay, while the camera placeholder follows the preview's direction.
 */
@Preview(showBackground = true, layoutDirection = LayoutDirection.Rtl)
@Composable
fun ScanningWrapperIdlePreviewRtl() {
    W3WTheme {
        ScanningWrapper(
            state = AutomotiveScanState.initial(),
            cameraView = {
                // Fake camera preview
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
                    Text("معاينة الكاميرا", modifier = Modifier.align(Alignment.Center))
                }
            },
            onClose = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ScanningWrapperScanningPreview() {
    W3WTheme {
        ScanningWrapper(
            state = AutomotiveScanState.scanning(),
            cameraView = {
                // Fake camera preview
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
                    Text("Camera Preview", modifier = Modifier.align(Alignment.Center))
                }
            },
            onClose = {}
        )
    }
}


@Preview(showBackground = true)
@Composable
fun ScanningWrapperFoundPreview() {
    W3WTheme {
        ScanningWrapper(
            state = AutomotiveScanState.found(),
            cameraView = {
                // Fake camera preview
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
                    Text("Camera Preview", modifier = Modifier.align(Alignment.Center))
                }
            },
            onClose = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ScanningWrapperNotFoundPreview() {
    W3WTheme {
        ScanningWrapper(
            state = AutomotiveScanState.notFound(),
            cameraView = {
                // Fake camera preview
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
                    Text("Camera Preview", modifier = Modifier.align(Alignment.Center))
                }
            },
            onClose = {}
        )
    }
}

/**
 * Height is the limiting side here: at most 120-48 dp remains for the square's height before
 * padding, far below the 360 dp width.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 120)
@Composable
fun ScanningWrapperFoundHorizontalPreview() {
    W3WTheme {
        ScanningWrapper(
            state = AutomotiveScanState.found(),
            cameraView = {
                // Fake camera preview
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
                    Text("Camera Preview", modifier = Modifier.align(Alignment.Center))
                }
            },
            onClose = {}
        )
    }
}

/**
 * Width limits the square here: it can be at most 120-48 = 72 dp.
 */
@Preview(showBackground = true, widthDp = 120, heightDp = 360)
@Composable
fun ScanningWrapperFoundSquarePreview() {
    W3WTheme {
        ScanningWrapper(
            state = AutomotiveScanState.found(),
            cameraView = {
                // Fake camera preview
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
                    Text("Camera Preview", modifier = Modifier.align(Alignment.Center))
                }
            },
            onClose = {}
        )
    }
}
