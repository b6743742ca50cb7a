/*
 * Converts microphone readings into a scale factor clamped to 1.0–2.25, taking either a dB-like
 * integer or a 0–1 float.
 */
package com.elnevia.android.ui.voicesearch.voiceanim

object VoiceSignalParser {
    private const val MIN_SCALED_LEVEL = 1.0f
    private const val MAX_SCALED_LEVEL = 2.25f
    private const val MIN_SIGNAL_LEVEL = -5500
    private const val MAX_SIGNAL_LEVEL = -2000
    private const val SIGNAL_SCALE = -0.000357143f

    fun transform(dBValue: Int): Float {
        return when {
            // Example: -3750 scales to 2.96429 - 1.33929 = 1.625, halfway between the limits.
            dBValue < MIN_SIGNAL_LEVEL || getScaledSignal(dBValue) < MIN_SCALED_LEVEL -> MIN_SCALED_LEVEL
            dBValue > MAX_SIGNAL_LEVEL || getScaledSignal(dBValue) > MAX_SCALED_LEVEL -> MAX_SCALED_LEVEL
            else -> getScaledSignal(dBValue)
        }
    }

    /**
     * Null stays null. A signal of 0 gives 1.25, 0.5 gives 1.875, and 0.8 or more reaches the 2.25
     * cap; negative values give 1.0.
     */
    fun lerpVoiceSignal(signal: Float?): Float? = signal?.run {
        when {
            this < 0f -> MIN_SCALED_LEVEL
            this > 1f -> MAX_SCALED_LEVEL
            else -> ((this + .2f) * (MAX_SCALED_LEVEL - MIN_SCALED_LEVEL) + MIN_SCALED_LEVEL).coerceAtMost(MAX_SCALED_LEVEL)
        }
    }

    // Maps MIN_SIGNAL_LEVEL to about MIN_SCALED_LEVEL and MAX_SIGNAL_LEVEL to about MAX_SCALED_LEVEL
    private fun getScaledSignal(dBValue: Int) =
        2.96429f - (dBValue * SIGNAL_SCALE)
}
