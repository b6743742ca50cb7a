/*
 * Reverse-geocodes a coordinate in a given language through W3wReverseGeocodeTask and pushes each
 * callback's two nullable values, wrapped in PositionDecoderResult, onto a PublishSubject. decode
 * cancels the previous task first, then creates and executes a new one and sets isDecoding true;
 * the callback sets it back to false just before emitting.
 */
package com.elnevia.android.ui.map.decoder

import com.elnevia.android.ui.map.W3wReverseGeocodeTask
import com.elnevia.android.ui.map.callbacks.OnW3wResultCallback
import com.elnevia.core.types.geometry.W3WCoordinates
import io.reactivex.subjects.PublishSubject

class PositionDecoderImpl : PositionDecoder {
    /**
     * A PublishSubject replays nothing, so subscribers receive only results emitted after they
     * subscribe.
     */
    override var resultStream: PublishSubject<PositionDecoderResult> = PublishSubject.create()
    private var task: W3wReverseGeocodeTask? = null
    override var isDecoding: Boolean = false

    override fun decode(
        position: W3WCoordinates,
        language: String
    ) {
        cancel()
        task = W3wReverseGeocodeTask(
            language,
            position,
            object : OnW3wResultCallback {
                override fun onW3wResult(geocodeResult: String?, frwGeocode: W3WCoordinates?) {
                    isDecoding = false
                    resultStream.onNext(
                        PositionDecoderResult(
                            geocodeResult = geocodeResult,
                            frwGeocode = frwGeocode
                        )
                    )
                }
            })
        task?.execute()
        isDecoding = true
    }

    private fun cancel() {
        // With no task yet, task?.isCancelled is null rather than false, so the first decode
        // cancels nothing.
        if (task?.isCancelled == false) {
            task?.cancel(true)
        }
    }
}
