/*
 * Models an image as either a drawable resource id or a vector held in memory.
 */
package com.elnevia.core.designsystem.utils

import androidx.compose.ui.graphics.vector.ImageVector

sealed interface UiImage {
    data class Drawable(val id: Int) : UiImage
    data class Vector(val value: ImageVector) : UiImage
}
