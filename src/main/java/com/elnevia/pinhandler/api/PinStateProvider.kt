/*
 * Holds shared, mutable pin and map state: zoom state, lock and dark-mode flags, map mode, an
 * optional pin location, and an RxJava Observable of Boolean pin-state values.
 */
package com.elnevia.pinhandler.api

import com.elnevia.pinhandler.model.PinLocation

import io.reactivex.Observable

interface PinStateProvider {

    var zoomState: Int
    var pinStateSubject: Observable<Boolean>
    var isPinLocked: Boolean
    var isDarkMode: Boolean
    fun isMapNormal(): Boolean
    fun setMapNormal(isMapNormal: Boolean)
    var pinLocation: PinLocation?
    fun isNormalMapColor(): Boolean
}
