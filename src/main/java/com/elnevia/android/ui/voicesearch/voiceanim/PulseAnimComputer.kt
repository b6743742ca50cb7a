/*
 * Turns voice signal strength into pixel sizes for three concentric pulse circles. Callers set
 * initialSize to the measured sizes, then call computeAnimationModel on each update; every circle
 * scales its initial size by four times the signal, capped at a dp maximum converted to pixels at
 * construction.
 */
package com.elnevia.android.ui.voicesearch.voiceanim

import com.fenrera.resources.utils.DisplayMetricsConverter
import javax.inject.Inject

class PulseAnimComputer @Inject constructor() {

    /**
     * Indexes 0 to 2 hold inner, middle and outer sizes; while empty, every size is 0.
     */
    var initialSize: ArrayList<Int> = arrayListOf()
        set(measuredHeight) {
            field = measuredHeight
        }

    private var maxSizeList: ArrayList<Float> = arrayListOf()


    // Scales the circle with the signal, clamped between its initial size and its maximum size
    private fun getTargetSize(signalStrength: Float, circleIndex: Int): Int {
        if (initialSize.isEmpty()) return 0

        // The cap is checked first: initial 100 px, max 300 px, signal 1 gives 400, returned as
        // 300.
        val proposedSize = initialSize[circleIndex] * SIGNAL_MULTIPLICATION_VALUE * signalStrength
        return when {
            proposedSize > maxSizeList[circleIndex] -> maxSizeList[circleIndex].toInt()
            (proposedSize / 4 <= initialSize[circleIndex]) -> initialSize[circleIndex]
            else -> (initialSize[circleIndex] * SIGNAL_MULTIPLICATION_VALUE * signalStrength).toInt()
        }
    }

    fun computeAnimationModel(
        signalStrength: Float
    ): PulseAnimModel {
        return PulseAnimModel(
            innerCircleSize = getTargetSize(signalStrength, INNER_CIRCLE_INDEX),
            middleCircleSize = getTargetSize(signalStrength, MIDDLE_CIRCLE_INDEX),
            outerCircleSize = getTargetSize(signalStrength, OUTER_CIRCLE_INDEX)
        )
    }

    init {
        maxSizeList = arrayListOf(
            DisplayMetricsConverter.convertDpToPixel(INNER_MAX_SIZE_DP),
            DisplayMetricsConverter.convertDpToPixel(MID_MAX_SIZE_DP),
            DisplayMetricsConverter.convertDpToPixel(OUTER_MAX_SIZE_DP)
        )
    }

    companion object {

        const val INNER_CIRCLE_INDEX = 0
        const val MIDDLE_CIRCLE_INDEX = 1
        const val OUTER_CIRCLE_INDEX = 2

        private const val INNER_MAX_SIZE_DP = 120f
        private const val MID_MAX_SIZE_DP = 176f
        private const val OUTER_MAX_SIZE_DP = 248f

        private const val SIGNAL_MULTIPLICATION_VALUE = 4
    }
}
