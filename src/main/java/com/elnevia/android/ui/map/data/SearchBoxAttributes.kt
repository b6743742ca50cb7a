/*
 * Pairs an integer size with a float offset for a search box.
 */
package com.elnevia.android.ui.map.data

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

data class SearchBoxAttributes(
    val size: IntSize,
    val offset: Offset
)
