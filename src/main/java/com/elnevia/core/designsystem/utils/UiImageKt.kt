/*
 * Composable converters that turn a UiImage into a Painter or an ImageVector, loading resource ids
 * through Compose resource APIs and passing vectors straight through.
 */
package com.elnevia.core.designsystem.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource

@Composable
fun UiImage.asPainter(): Painter =
    when (this) {
        is UiImage.Drawable -> painterResource(id)
        is UiImage.Vector -> rememberVectorPainter(value)
    }

/**
 * A Drawable id used here must name a vector drawable resource, because it is loaded through
 * vectorResource.
 */
@Composable
fun UiImage.asImageVector(): ImageVector =
    when (this) {
        is UiImage.Drawable -> ImageVector.vectorResource(id)
        is UiImage.Vector -> value
    }
