/*
 * Trigonometric helpers for the grid conversions: squared sine and tangent, secant, and conversion
 * between degrees and radians.
 */
package com.elnevia.sdkwrapper.utils.uknationalgrid

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

internal object AngleMath {
    fun sinSquared(x: Double): Double {
        return sin(x) * sin(x)
    }

    fun tanSquared(x: Double): Double {
        return tan(x) * tan(x)
    }

    /**
     * The result grows without bound near odd multiples of pi/2, where cos(x) approaches zero.
     */
    fun sec(x: Double): Double {
        return 1 / cos(x)
    }

    /**
     * For example, 180 degrees gives pi, about 3.14159.
     */
    fun deg2rad(x: Double): Double {
        return x * (Math.PI / 180)
    }

    fun rad2deg(x: Double): Double {
        return x * (180 / Math.PI)
    }
}
