/*
 * Places the arrow icon below the label reference and against the parent bottom, at a fixed width
 * taken from the layout config.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class IconConstraints(
    private val labelText: ConstrainedLayoutReference,
    private val layoutConfig: MarkerPopupAnnotationDefaults.LayoutConfig,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            top.linkTo(labelText.bottom)
            bottom.linkTo(parent.bottom)
            width = Dimension.value(layoutConfig.iconSize)
            // Weight 0 gives the icon none of the chain's spare width, leaving it to the address,
            // whose weight is 1 whenever the arrow is shown.
            horizontalChainWeight = 0f
        }
    }
}
