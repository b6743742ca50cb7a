package com.elnevia.androidwrapper.voice

import com.elnevia.core.domain.language.W3WLanguage
import com.elnevia.javawrapper.request.AutosuggestOptions
import okio.ByteString

/**
 * A speech recogniser that takes microphone audio and reports three-word-address suggestions to a
 * listener: initialize it for a language and options, feed it audio with sendData, stop it with
 * forceStop.
 */
interface VoiceProvider {
    var baseUrl: String

    fun initialize(
        sampleRate: Int,
        samplesPerChannel: Int,
        encoding: Int,
        voiceLanguage: String,
        autosuggestOptions: AutosuggestOptions,
        listener: VoiceApiListener
    )

    fun initialize(
        sampleRate: Int,
        samplesPerChannel: Int,
        encoding: Int,
        voiceLanguage: String,
        autosuggestOptions: AutosuggestOptions,
        listener: VoiceApiListenerWithCoordinates
    )

    fun initialize(
        sampleRate: Int,
        samplesPerChannel: Int,
        encoding: Int,
        language: W3WLanguage,
        autosuggestOptions: AutosuggestOptions,
        listener: VoiceApiListener
    )

    fun initialize(
        sampleRate: Int,
        samplesPerChannel: Int,
        encoding: Int,
        language: W3WLanguage,
        autosuggestOptions: AutosuggestOptions,
        listener: VoiceApiListenerWithCoordinates
    )

    fun sendData(readCount: Int, buffer: ShortArray)

    fun sendData(byteString: ByteString)

    fun forceStop()
}
