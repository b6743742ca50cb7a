/*
 * Constrains the address text below the label reference and against the parent bottom, at its
 * preferred wrapped width. When the arrow is enabled it joins the horizontal chain with weight 1.
 * Otherwise it links to both parent edges and is centred between them.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LabelConstraints(
    private val labelText: ConstrainedLayoutReference,
    private val layoutConfig: MarkerPopupAnnotationDefaults.LayoutConfig,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            top.linkTo(labelText.bottom)
            bottom.linkTo(parent.bottom)
            // preferredWrapContent sizes the text to its content but lets the constraints shrink
            // it when space runs short.
            width = Dimension.preferredWrapContent
            if (layoutConfig.isArrowEnabled) {
                horizontalChainWeight = 1f
            } else {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }
    }
}
