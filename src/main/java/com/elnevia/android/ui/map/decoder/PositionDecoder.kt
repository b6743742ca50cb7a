/*
 * Contract for decoding coordinates in a given language, with results published on resultStream
 * rather than returned from decode.
 */
package com.elnevia.android.ui.map.decoder

import com.elnevia.core.types.geometry.W3WCoordinates
import io.reactivex.Observable

interface PositionDecoder {
    fun decode(position: W3WCoordinates, language: String)
    var isDecoding: Boolean
    val resultStream: Observable<PositionDecoderResult>
}
