/*
 * Provides three 24 dp composable icons that fit the icon slot of SheetContentConfig: an error
 * mark, a success check and a platform's own image. Each passes a null content description, so
 * accessibility services treat it as decorative. Each takes its tint from the current theme. The
 * file annotation fixes the JVM class name that holds these top-level functions.
 */
@file:JvmName("SheetContentConfigKt")

package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elnevia.core.designsystem.utils.asPainter
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.impl.model.Platform

@Composable
fun ErrorIcon() {
    Icon(
        imageVector = Icons.Default.Error,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.error
    )
}

/**
 * The success tint comes from the app's extended color scheme, because Material 3's color scheme
 * has no success role.
 */
@Composable
fun SuccessIcon() {
    Icon(
        imageVector = Icons.Default.CheckCircle,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.w3wColorScheme.success
    )
}

/**
 * A non-unspecified tint is applied as a color filter, so a multicolored platform image is drawn
 * entirely in the secondary color.
 */
@Composable
fun PlatformIcon(platform: Platform) {
    Icon(
        painter = platform.icon.asPainter(),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.secondary
    )
}
