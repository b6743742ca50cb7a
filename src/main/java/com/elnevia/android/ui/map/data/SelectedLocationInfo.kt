/*
 * Mutable holder for a chosen map position, its language and an optional label.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.mapgridoverlay.data.Position

data class SelectedLocationInfo(
    var position: Position,
    var language: String,
    var label: String?
)
