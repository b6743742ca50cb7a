/*
 * One shortcut button's display data: string resource ids, an optional vector or drawable icon,
 * and lock and enabled flags.
 */
package com.elnevia.templates.ui.featureshorcut

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

data class FeatureShortcutItem(
    val type: ShortcutType,
    val text: Int,
    val contentDescription: Int,
    val vectorIcon: ImageVector? = null,
    @DrawableRes
    val drawableResId: Int? = null,
    val locked: Boolean = false,
    val enabled: Boolean = true
)
