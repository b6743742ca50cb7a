/*
 * Describes a sheet's content: its texts, an icon composable, a single button and an optional logo
 * that callers may omit.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.runtime.Composable
import com.elnevia.core.designsystem.utils.UiImage

data class SheetContentConfig(
    val title: String,
    val description: String,
    val icon: @Composable () -> Unit,
    val buttonConfig: ButtonConfig,
    val logo: UiImage? = null,
)
