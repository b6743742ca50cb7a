/*
 * Converts 16-bit PCM samples from one sample rate to another by cubic interpolation. resample
 * hands off to resampleVoiceData, which maps each output index back to a fractional input
 * position. It then blends the four input samples around that position through cubicInterpolation.
 */
package com.elnevia.android.cerence.resampler

import kotlin.math.pow

class CubicResampler : Resampler {

    override fun resample(
        audioSignal: ShortArray,
        inputSampleRate: Int,
        outputSampleRate: Int
    ) = resampleVoiceData(audioSignal, inputSampleRate, outputSampleRate)

    private fun resampleVoiceData(
        audioSignal: ShortArray,
        inputSampleRate: Int,
        outputSampleRate: Int
    ): ShortArray {
        if (inputSampleRate == outputSampleRate) {
            return audioSignal
        }
        // This is the number of input samples per output sample. For example, 16000 to 8000 gives
        // 2.0, so output i reads input position 2i and the output has half as many samples.
        val ratio = inputSampleRate.toFloat() / outputSampleRate.toFloat()
        val outputSize = (audioSignal.size / ratio).toInt()
        val resampledSignal = ShortArray(outputSize)
        for (i in 0 until outputSize) {
            val index = i * ratio
            val index0 = index.toInt()
            val fraction = index - index0
            // At the start there is no earlier sample, so the current sample stands in for y0.
            val y0 = if (index0 > 0) audioSignal[index0 - 1].toFloat() else audioSignal[index0].toFloat()
            val y1 = audioSignal[index0].toFloat()
            // Neighbours past the end of the signal repeat the last available sample
            val y2 = if (index0 + 1 < audioSignal.size) audioSignal[index0 + 1].toFloat() else y1
            val y3 = if (index0 + 2 < audioSignal.size) audioSignal[index0 + 2].toFloat() else y2

            val interpolatedValue = cubicInterpolation(fraction, y0, y1, y2, y3)
            // Converting Float to Int truncates toward zero, so 12.7 becomes 12 and -12.7 becomes
            // -12.
            resampledSignal[i] = interpolatedValue.toInt().toShort()
        }
        return resampledSignal
    }

    /**
     * Fits a cubic through y0 to y3. At t = 0 only a3 remains, giving y1. At t = 1 the terms sum
     * to y2, so the curve passes exactly through the two middle samples.
     */
    private fun cubicInterpolation(t: Float, y0: Float, y1: Float, y2: Float, y3: Float): Float {
        val a0 = y3 - y2 - y0 + y1
        val a1 = y0 - y1 - a0
        val a2 = y2 - y0
        val a3 = y1
        val t2 = t.toDouble().pow(2).toFloat()
        val t3 = t.toDouble().pow(3).toFloat()
        return a0 * t3 + a1 * t2 + a2 * t + a3
    }
}
