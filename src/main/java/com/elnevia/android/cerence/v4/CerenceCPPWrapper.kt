/*
 * Native bridge: setUp passes model paths, a sample rate and a callback for JSON results; addData
 * feeds audio samples; run and stop drive recognition.
 */
package com.elnevia.android.cerence.v4

class CerenceCPPWrapper (private val pointerToCPPCerenceManager: Long) {

    external fun setUp(
        asrPath: String,
        fcfPath: String,
        dataPath: String,
        sampleFrequency: Int,
        listener: OnJsonFoundListener
    )
    external fun addData(readCount: Int, buffer: ShortArray)
    external fun run()
    external fun stop()

    interface OnJsonFoundListener{
        fun onResult(result: String)
    }

}
