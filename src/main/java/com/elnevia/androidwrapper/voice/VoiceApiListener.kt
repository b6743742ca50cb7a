package com.elnevia.androidwrapper.voice

import com.elnevia.javawrapper.response.APIError
import com.elnevia.javawrapper.response.Suggestion

/**
 * Hears from a [VoiceProvider]: once it is listening, the suggestions for what was said, or an
 * error.
 */
interface VoiceApiListener {
    fun connected(voiceProvider: VoiceProvider)

    fun suggestions(suggestions: List<Suggestion>)

    fun error(voiceError: APIError)
}
