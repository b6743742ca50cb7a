/*
 * Converts 16-bit PCM samples from one sample rate to another by cubic interpolation. resample
 * delegates to resampleVoiceData, which walks the output positions and takes four input samples
 * around each one. It passes them to cubicInterpolation, which returns the value between the
 * middle two.
 */
package com.elnevia.android.cerence.v4.resampler

import kotlin.math.pow

class CubicResampler: Resampler {
    override fun resample(audioSignal: ShortArray, inputSampleRate: Int, outputSampleRate: Int): ShortArray {
        return this.resampleVoiceData(audioSignal, inputSampleRate, outputSampleRate)
    }

    private fun resampleVoiceData(audioSignal: ShortArray, inputSampleRate: Int, outputSampleRate: Int) : ShortArray {
        // Equal rates return the input array itself, not a copy.
        if (inputSampleRate == outputSampleRate) {
            return audioSignal
        }

        // Input samples per output sample. For example, 48000 to 16000 gives 3.0, so 900 inputs
        // yield 300 outputs and output i lies at input position 3i.
        val resamplingFactor = inputSampleRate.toFloat() / outputSampleRate
        val length = (audioSignal.size / resamplingFactor).toInt()
        val resampledSignal = ShortArray(length)

        for (i in 0 until length) {
            val index = i * resamplingFactor
            val intIndex = index.toInt()
            // At the edges a missing neighbour is replaced by the nearest existing sample, so
            // every position still gets four points.
            val v0 = if (intIndex > 0) audioSignal[intIndex - 1].toFloat() else audioSignal[intIndex].toFloat()
            val v1 = audioSignal[intIndex].toFloat()
            val v2 = if (intIndex + 1 < audioSignal.size) audioSignal[intIndex + 1].toFloat() else audioSignal[intIndex].toFloat()
            val v3 = if (intIndex + 2 < audioSignal.size) audioSignal[intIndex + 2].toFloat() else v2

            val x = index - intIndex

            val interpolatedValue = cubicInterpolation(x, v0, v1, v2, v3)
            resampledSignal[i] = interpolatedValue.toInt().toShort()
        }

        return resampledSignal
    }

    /**
     * With these coefficients, x = 0 gives v1 and x = 1 gives a0+a1+a2+a3 = v2, so the curve runs
     * from v1 to v2 while v0 and v3 shape it.
     */
    private fun cubicInterpolation(x: Float, v0: Float, v1: Float, v2: Float, v3: Float): Float {
        val a0 = v3 - v2 - v0 + v1
        val a1 = v0 - v1 - a0
        val a2 = v2 - v0
        val a3 = v1
        return a0 * x.toDouble().pow(3.0).toFloat() + a1 * x.toDouble().pow(2.0).toFloat() + a2 * x + a3
    }
}
