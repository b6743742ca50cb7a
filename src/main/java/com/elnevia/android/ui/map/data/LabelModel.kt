/*
 * Label data: an optional note and a shared-location flag that defaults to false.
 */
package com.elnevia.android.ui.map.data

data class LabelModel(
    val note: String?, val isSharedLocation: Boolean = false,
)
