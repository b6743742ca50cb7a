/*
 * Snapshots the constraints built in a ConstraintLayout scope and publishes them after
 * composition. The first snapshot goes into both states, and later ones go through the channel.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetApplier(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The set wraps a clone of the container object rather than the object itself, which the
        // content resets and rebuilds on every pass.
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first set fills both states; later sets go through the channel.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, which lets this run from a plain SideEffect callback.
            channel.trySend(set)
        } else {
            start.value = set
            // end receives the same instance as start.
            end.value = start.value
        }
    }
}
