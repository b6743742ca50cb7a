/*
 * Requests and releases transient exclusive audio focus for speech, and keeps the granted request
 * so it can be abandoned later.
 */
package com.elnevia.feature.aichat.domain

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Holds audio focus for voice chat. [requestFocus] returns whether focus was granted;
 * onFocusLost runs when another app takes focus away.
 */
class AudioFocusManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequest? = null

    fun requestFocus(onFocusLost: () -> Unit): Boolean {
        // Any earlier request is released first, so at most one request is held at a time.
        abandonFocus()
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener { change ->
                if (change == AudioManager.AUDIOFOCUS_LOSS ||
                    change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                ) {
                    // A transient can-duck loss is ignored. On a full or transient loss, focus is
                    // dropped before the caller is told.
                    abandonFocus()
                    onFocusLost()
                }
            }
            .build()
        val granted = audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // Only a granted request is stored, so a denied or delayed request is never abandoned
        // later.
        if (granted) focusRequest = request
        return granted
    }

    fun abandonFocus() {
        // When no focus is held this does nothing, so repeated calls have no further effect.
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = null
    }
}
