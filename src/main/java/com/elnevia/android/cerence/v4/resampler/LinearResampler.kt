/*
 * Converts 16-bit PCM samples between sample rates. Each output value blends the two input samples
 * on either side of its position, in proportion to the distance from each.
 */
package com.elnevia.android.cerence.v4.resampler

class LinearResampler : Resampler {
    override fun resample(
        audioSignal: ShortArray,
        inputSampleRate: Int,
        outputSampleRate: Int
    ): ShortArray {
        return this.resampleVoiceData(audioSignal, inputSampleRate, outputSampleRate)
    }

    private fun resampleVoiceData(
        audioSignal: ShortArray,
        inputSampleRate: Int,
        outputSampleRate: Int
    ): ShortArray {
        // Equal rates return the input array itself, not a copy.
        if (inputSampleRate == outputSampleRate) {
            return audioSignal
        }
        val resamplingFactor = inputSampleRate.toFloat() / outputSampleRate
        val length = (audioSignal.size / resamplingFactor).toInt()
        val resampledSignal = ShortArray(length)
        for (i in 0 until length) {
            val index = i * resamplingFactor
            val intIndex = index.toInt()
            // Fractional part of the position. Upsampling 8000 to 16000 gives a factor of 0.5, so
            // output 3 sits at 1.5 and averages input samples 1 and 2 equally.
            val weight = index % 1
            resampledSignal[i] = (audioSignal[intIndex] * (1 - weight) + audioSignal[intIndex + 1] * weight).toInt().toShort()
        }
        return resampledSignal
    }
}
