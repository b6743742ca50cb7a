/*
 * Forces a remeasure: flipping the boolean always changes the state that a measure pass reads, and
 * the constraint set is flagged dirty for the next pass.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
