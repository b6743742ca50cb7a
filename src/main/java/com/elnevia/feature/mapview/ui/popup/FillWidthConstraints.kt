/*
 * Pins an element to the parent's top, start and end edges. fillToConstraints then stretches its
 * width across the span between those links, as the popup's label banner does.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
