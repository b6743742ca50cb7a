package com.elnevia.androidwrapper.voice

import com.elnevia.javawrapper.response.APIError
import com.elnevia.javawrapper.response.SuggestionWithCoordinates

/**
 * Like [VoiceApiListener], with the position of each suggested square.
 */
interface VoiceApiListenerWithCoordinates {
    fun connected(voiceProvider: VoiceProvider)

    fun suggestionsWithCoordinates(suggestions: List<SuggestionWithCoordinates>)

    fun error(voiceError: APIError)
}
