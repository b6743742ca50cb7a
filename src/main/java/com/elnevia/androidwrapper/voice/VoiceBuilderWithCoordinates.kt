/*
 * Runs one voice search that returns coordinates, acting as its own provider listener.
 * startListening initializes the wrapper's voice provider with the microphone's rate, buffer size
 * and encoding. The provider's connected callback then starts the microphone feeding it. Either
 * suggestions or an error stops recording, and only suggestions reach the onSuggestions callback.
 * Options must be set before startListening, because they are passed to initialize at that call.
 */
package com.elnevia.androidwrapper.voice

import com.elnevia.api.sdk.bridge.models.ElneViaSdk
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.javawrapper.response.APIError
import com.elnevia.javawrapper.response.SuggestionWithCoordinates

/**
 * One voice search in [voiceLanguage]: startListening records from [microphone] into the
 * wrapper's recogniser, whose suggestions (with their squares' positions) go to [onSuggestions];
 * stopListening ends it.
 */
class VoiceBuilderWithCoordinates(
    private val wrapper: ElneViaSdk,
    private val microphone: Microphone,
    private val voiceLanguage: String
) : VoiceApiListenerWithCoordinates {

    private var options = AutosuggestOptions()
    private var onSuggestionsCallback: ((List<SuggestionWithCoordinates>) -> Unit)? = null

    fun updateAutosuggestOptions(options: AutosuggestOptions): VoiceBuilderWithCoordinates {
        this.options = options
        return this
    }

    fun onSuggestions(callback: (List<SuggestionWithCoordinates>) -> Unit): VoiceBuilderWithCoordinates {
        onSuggestionsCallback = callback
        return this
    }

    fun startListening() {
        // Recording does not start here. It waits for connected, so no audio is sent before the
        // provider calls back.
        wrapper.voiceProvider.initialize(
            microphone.recordingRate,
            microphone.bufferSize,
            microphone.encoding,
            voiceLanguage,
            options,
            this
        )
    }

    fun stopListening() {
        // The microphone stops before the provider is force-stopped, so no further buffers are
        // sent to it. stopRecording returns at once if recording has already ended.
        microphone.stopRecording()
        wrapper.voiceProvider.forceStop()
    }

    override fun connected(voiceProvider: VoiceProvider) {
        microphone.startRecording(voiceProvider)
    }

    override fun suggestionsWithCoordinates(suggestions: List<SuggestionWithCoordinates>) {
        microphone.stopRecording()
        onSuggestionsCallback?.invoke(suggestions)
    }

    override fun error(voiceError: APIError) {
        microphone.stopRecording()
    }
}
