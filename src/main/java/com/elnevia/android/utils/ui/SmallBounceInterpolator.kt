/*
 * Eases from 0 to 1 along an absolute cosine wave that is damped toward the end.
 */
package com.elnevia.android.utils.ui

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.cos

class SmallBounceInterpolator(
    private val amplitude: Double = 0.575,
    private val frequency: Double = 0.1
) : Interpolator {

    override fun getInterpolation(input: Float): Float =
        (-1 * Math.abs(cos(10f * input * amplitude / PI)) * getCurveAdjustment(input.toDouble()) + 1).toFloat()

    /**
     * Falls from 1 at x=0 to 0 at x=1; with the defaults it is 0.7 at x=0.5.
     */
    private fun getCurveAdjustment(x: Double): Double {
        return -(2.0 * (1.0 - x) * x * frequency +
                x * x) + 1.0
    }

}
