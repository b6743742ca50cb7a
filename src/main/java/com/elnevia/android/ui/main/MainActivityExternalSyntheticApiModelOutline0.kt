/*
 * Holds static helpers that build platform objects that need API 26 or later: a notification
 * channel, and an audio focus request builder.
 */
package com.elnevia.android.ui.main

import android.app.NotificationChannel
import android.media.AudioFocusRequest

object MainActivityExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(channelId: String, channelName: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(channelId, channelName, importance)
    }

    @JvmStatic
    fun m(focusGain: Int): AudioFocusRequest.Builder {
        // Returns the builder without building it, so callers still set attributes and a listener
        // before build().
        return AudioFocusRequest.Builder(focusGain)
    }

    @JvmStatic
    fun m() {
    }
}
