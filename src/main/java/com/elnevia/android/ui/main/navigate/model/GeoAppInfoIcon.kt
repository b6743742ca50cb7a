/*
 * Models an icon as either an already loaded Drawable object or the integer id of a drawable
 * resource.
 */
package com.elnevia.android.ui.main.navigate.model

import androidx.annotation.DrawableRes

sealed class GeoAppInfoIcon {
    data class Drawable(val drawable: android.graphics.drawable.Drawable) : GeoAppInfoIcon()
    data class Resource(@DrawableRes val id: Int) : GeoAppInfoIcon()
}
