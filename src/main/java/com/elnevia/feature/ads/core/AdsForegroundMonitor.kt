package com.elnevia.feature.ads.core

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracks app foreground/background via the process lifecycle and forwards those events to
 * subscribers.
 */
@Singleton
class AdsForegroundMonitor @Inject constructor() : DefaultLifecycleObserver {

    /**
     * Mirrors the last onStart/onStop so later registrants learn the current state.
     */
    private var foregrounded = false
    private var observing = false
    private val listeners = mutableListOf<Listener>()

    // Overridable for tests; production always uses the real ProcessLifecycleOwner.
    @VisibleForTesting
    internal var processLifecycle: () -> Lifecycle = {
        ProcessLifecycleOwner.get().lifecycle
    }

    /**
     * Registers [onForeground]/[onBackground] callbacks and starts observing the process
     * lifecycle on first call. If the app is already in the foreground, [onForeground] fires
     * immediately.
     */
    fun register(onForeground: () -> Unit, onBackground: () -> Unit) {
        listeners.add(Listener(onForeground, onBackground))
        if (!observing) {
            observing = true
            // addObserver replays the current state, so an already-started process calls onStart
            // here and reaches the new listener.
            processLifecycle().addObserver(this)
        } else if (foregrounded) {
            // Later registrations get no replay, so a foregrounded app is reported directly.
            onForeground()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        foregrounded = true
        // Iterate a copy so a callback that registers another listener cannot break iteration.
        listeners.toList().forEach { it.onForeground() }
    }

    override fun onStop(owner: LifecycleOwner) {
        foregrounded = false
        listeners.toList().forEach { it.onBackground() }
    }

    private class Listener(val onForeground: () -> Unit, val onBackground: () -> Unit)
}
