package com.elnevia.core.datasource.voice.audiostream.util

import kotlin.math.log10

/**
 * Maps raw sample power to a 0–1 level for display.
 */
internal object AudioSignalAmplitudeProcessor {

    /**
     * A sensible max threshold for the level of the signal. TODO Could be tuned further for
     * best results.
     */
    private const val MAX_SIGNAL_LEVEL: Int = 80

    /**
     * A sensible min threshold for the level of the signal. TODO Could be tuned further for
     * best results.
     */
    private const val MIN_SIGNAL_LEVEL: Int = 20
    private const val MAX_SCALED_LEVEL: Float = 1.0f
    private const val MIN_SCALED_LEVEL: Float = 0.0f


    internal fun calculateVolume(
        readCount: Int,
        audioSamples: ShortArray,
    ): Double {
        var sum: Long = 0
        var average: Double
        for (i in 0..<readCount) {
            // Each square fits in Int (at most 32768² = 1,073,741,824); summing into Long avoids
            // overflow.
            sum += (audioSamples[i] * audioSamples[i])
        }
        // A zero readCount gives 0.0 instead of dividing by zero.
        average = if (readCount != 0) (sum.toDouble()) / readCount else 0.0
        // log10(0) is negative infinity, so silence returns 0.0. Samples all 100 give mean 10000,
        // so 40.0.
        return if (average > 0.0) {
            10 * log10(average)
        } else {
            0.0
        }
    }

    internal fun scaleVolume(rawValue: Double): Float {
        return when {
            rawValue < MIN_SIGNAL_LEVEL -> MIN_SCALED_LEVEL
            rawValue > MAX_SIGNAL_LEVEL -> MAX_SCALED_LEVEL
            else ->
                // the signal level lies between min and max - scale
                // this from a possible 0 - 1
                scaleRawSignal(rawValue.toFloat())
        }
    }

    /**
     * Maps 20..80 onto 0..1; e.g. 50 gives (50 - 20) / 60 = 0.5.
     */
    private fun scaleRawSignal(rawValue: Float): Float {
        return (rawValue - MIN_SIGNAL_LEVEL) * (MAX_SCALED_LEVEL - MIN_SCALED_LEVEL) /
            (MAX_SIGNAL_LEVEL - MIN_SIGNAL_LEVEL) + MIN_SCALED_LEVEL
    }
}
