/*
 * Common contract of the linear and cubic resamplers for converting 16-bit samples between two
 * rates.
 */
package com.elnevia.android.cerence.v4.resampler

interface Resampler {

    fun resample(audioSignal: ShortArray, inputSampleRate: Int, outputSampleRate: Int): ShortArray

}
