/*
 * Builds preview scenes of ScanningWrapper, each pairing a platform with one QR scan state and
 * passing a no-op event callback and empty content. The scenes cover AAOS in idle, scanning, found
 * and not-found states, AAOS idle under right-to-left layout, and Garmin idle. Each lambda
 * remembers its own no-op handler so the callback instance stays stable across recompositions. The
 * content lambda is shared at top level.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanState

/**
 * Stateless lambda instances for [ScanningWrapper] previews.
 */

// Shared no-op content lambda used across all preview cases
private val emptyContent: @Composable (() -> Unit) = {}

/**
 * Baseline scene: AAOS with the Idle QR state.
 */
internal val aaosIdle: @Composable (() -> Unit) = {
    val noOpEvent: () -> Unit = remember { {} }
    ScanningWrapper(
        scanState = QRCodeScanState(platform = Platform.AAOS, qrState = QRCodeScanState.QrState.Idle),
        onEvent = noOpEvent,
        content = emptyContent,
    )
}

/**
 * Matches aaosIdle except for the platform, so any visual difference comes from how
 * ScanningWrapper treats Garmin.
 */
internal val garminIdle: @Composable (() -> Unit) = {
    val noOpEvent: () -> Unit = remember { {} }
    ScanningWrapper(
        scanState = QRCodeScanState(platform = Platform.Garmin, qrState = QRCodeScanState.QrState.Idle),
        onEvent = noOpEvent,
        content = emptyContent,
    )
}

/**
 * Providing Rtl for LocalLayoutDirection flips the layout direction for everything composed inside
 * this block.
 */
internal val aaosIdleRtl: @Composable (() -> Unit) = {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Remembered inside the provider block, so it belongs to that nested composition scope.
        val noOpEvent: () -> Unit = remember { {} }
        ScanningWrapper(
            scanState = QRCodeScanState(platform = Platform.AAOS, qrState = QRCodeScanState.QrState.Idle),
            onEvent = noOpEvent,
            content = emptyContent,
        )
    }
}

/**
 * Scanning state, which carries no code yet.
 */
internal val aaosScanning: @Composable (() -> Unit) = {
    val noOpEvent: () -> Unit = remember { {} }
    ScanningWrapper(
        scanState = QRCodeScanState(platform = Platform.AAOS, qrState = QRCodeScanState.QrState.Scanning),
        onEvent = noOpEvent,
        content = emptyContent,
    )
}

/**
 * Found holds the scanned string, which is "123" here.
 */
internal val aaosFoundA: @Composable (() -> Unit) = {
    val noOpEvent: () -> Unit = remember { {} }
    ScanningWrapper(
        scanState = QRCodeScanState(
            platform = Platform.AAOS,
            qrState = QRCodeScanState.QrState.Found(qrCode = "123"),
        ),
        onEvent = noOpEvent,
        content = emptyContent,
    )
}

/**
 * Builds the same AAOS Found state as aaosFoundA, with qrCode "123".
 */
internal val aaosFoundB: @Composable (() -> Unit) = {
    val noOpEvent: () -> Unit = remember { {} }
    ScanningWrapper(
        scanState = QRCodeScanState(
            platform = Platform.AAOS,
            qrState = QRCodeScanState.QrState.Found(qrCode = "123"),
        ),
        onEvent = noOpEvent,
        content = emptyContent,
    )
}

/**
 * Builds the same AAOS Found state as aaosFoundA, with qrCode "123".
 */
internal val aaosFoundC: @Composable (() -> Unit) = {
    val noOpEvent: () -> Unit = remember { {} }
    ScanningWrapper(
        scanState = QRCodeScanState(
            platform = Platform.AAOS,
            qrState = QRCodeScanState.QrState.Found(qrCode = "123"),
        ),
        onEvent = noOpEvent,
        content = emptyContent,
    )
}

/**
 * NotFound wraps an Exception with the message "not found". The exception is never thrown and is
 * only held in the state.
 */
internal val aaosNotFound: @Composable (() -> Unit) = {
    val noOpEvent: () -> Unit = remember { {} }
    ScanningWrapper(
        scanState = QRCodeScanState(
            platform = Platform.AAOS,
            qrState = QRCodeScanState.QrState.NotFound(Exception("not found")),
        ),
        onEvent = noOpEvent,
        content = emptyContent,
    )
}
