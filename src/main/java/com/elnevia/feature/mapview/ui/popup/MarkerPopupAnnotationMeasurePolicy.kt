/*
 * Measures and places the children of a constraint layout through a shared measurer, and uses the
 * measured size as the layout's size. Two states are read during measurement only to subscribe to
 * them, so a content change or a toggled remeasure flag reruns this pass.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class MarkerPopupAnnotationMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // performMeasure fills this map and performLayout reads it back, so measuring must come
        // before placement; a fresh map on each pass keeps earlier placeables out of the next one.
        val placeables: MutableMap<Measurable, Placeable> = mutableMapOf()
        contentTracker.value // To trigger measure when the content changed.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        remeasureRequesterState.value // Remeasure when requested.

        return layout(size.width, size.height) {
            measurer.performLayout(this, measurables, placeables)
        }
    }
}
