/*
 * Holds the mutable pin and map state that the drawers read. Setting isPinLocked emits the value
 * on a BehaviorSubject before storing it, so subscribers, late ones too, get the latest lock
 * state.
 */
package com.elnevia.pinhandler

import com.elnevia.pinhandler.api.PinStateProvider
import com.elnevia.pinhandler.model.PinLocation
import com.elnevia.preferences.AppPrefsManager

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Implementation of [PinStateProvider]. Provide current state of the pin and holds
 * observables subject in order to notify happen some changes.
 */
class PinStateProviderImpl(prefsManager: AppPrefsManager): PinStateProvider {

    /**
     * The isPinLocked setter casts this back to BehaviorSubject, so any replacement must remain
     * one.
     */
    override var pinStateSubject: Observable<Boolean> = BehaviorSubject.create<Boolean>()
    private var isMapNormal = prefsManager.isNormalMap

    override var zoomState: Int = 0
    override var isPinLocked = false
        set(newValue) {
            (pinStateSubject as BehaviorSubject<Boolean>).onNext(newValue)
            field = newValue
        }
    override var isDarkMode = false
    override var pinLocation: PinLocation? = null
    /**
     * This is true only for a normal map outside dark mode.
     */
    override fun isNormalMapColor(): Boolean = isMapNormal && !isDarkMode
    override fun isMapNormal(): Boolean = isMapNormal
    override fun setMapNormal(isMapNormal: Boolean) {
        this.isMapNormal = isMapNormal
    }
}
