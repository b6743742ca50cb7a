/*
 * Contract shared by resamplers: samples go in at one rate and come out at another.
 */
package com.elnevia.android.cerence.resampler

interface Resampler {

    fun resample(
        audioSignal: ShortArray,
        inputSampleRate: Int,
        outputSampleRate: Int
    ): ShortArray
}
