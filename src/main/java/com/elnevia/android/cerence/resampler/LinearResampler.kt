/*
 * Converts 16-bit PCM samples between sample rates by linear interpolation. Each output index is
 * mapped to a fractional input position, and the two input samples on either side of it are
 * weighted by distance.
 */
package com.elnevia.android.cerence.resampler

class LinearResampler() : Resampler {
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
        val ratio = inputSampleRate.toFloat() / outputSampleRate.toFloat()
        val outputSize = (audioSignal.size / ratio).toInt()
        val resampledSignal = ShortArray(outputSize)
        for (i in 0 until outputSize) {
            val index = i * ratio
            val index0 = index.toInt()
            // The fractional part of the position sets the weights. With a ratio of 1.5, output 3
            // sits at 4.5, so samples 4 and 5 each get weight 0.5.
            val fraction = index % 1

            val value0 = audioSignal[index0]
            // The last sample has no successor, so it is reused
            val value1 = if (index0 + 1 < audioSignal.size) audioSignal[index0 + 1] else value0

            // Short times Float is computed in Float, so the blend keeps its fraction until toInt
            // below truncates it.
            val resampledValue = value0 * (1 - fraction) + value1 * fraction

            resampledSignal[i] = resampledValue.toInt().toShort()
        }
        return resampledSignal
    }
}
