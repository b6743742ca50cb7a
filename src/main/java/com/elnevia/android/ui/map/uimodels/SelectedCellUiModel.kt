/*
 * Pairs an optional SelectedCell with a flag for drawing its callout.
 */
package com.elnevia.android.ui.map.uimodels

data class SelectedCellUiModel (
    var selectedCell: SelectedCell?,
    var shouldDrawCallout: Boolean = false
)
