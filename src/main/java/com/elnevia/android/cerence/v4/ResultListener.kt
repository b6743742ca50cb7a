/*
 * Wraps either of two voice listener kinds in a single type that callers can match on.
 */
package com.elnevia.android.cerence.v4

import com.elnevia.androidwrapper.voice.VoiceApiListener
import com.elnevia.androidwrapper.voice.VoiceApiListenerWithCoordinates

/**
 * Being sealed, a when over these two subclasses is exhaustive without an else branch.
 */
internal sealed class ResultListener {
    data class ListenerWithCoordinates(val listener: VoiceApiListenerWithCoordinates) : ResultListener()
    data class ListenerWithOutCoordinates(val listener: VoiceApiListener) : ResultListener()
}
