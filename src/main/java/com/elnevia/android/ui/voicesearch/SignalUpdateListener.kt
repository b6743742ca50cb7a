package com.elnevia.android.ui.voicesearch

/**
 * Hears the recogniser's signal level, in the recogniser's dB units, while it listens.
 */
interface SignalUpdateListener {
    fun onSignalUpdate(dB: Int)
}
