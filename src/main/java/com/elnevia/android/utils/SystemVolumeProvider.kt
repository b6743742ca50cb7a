package com.elnevia.android.utils

import android.content.Context
import android.media.AudioManager
import com.elnevia.android.W3WApplication
import javax.inject.Inject

/**
 * Reads the device's media volume.
 */
class SystemVolumeProvider @Inject constructor() {
    /** The current music stream volume; 0 means muted. */
    fun getMusicStreamVolume(): Int {
        val audioManager = W3WApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }
}
