/*
 * Runs a callback once when the observed lifecycle is created and then unregisters itself; the
 * other overrides only call the defaults.
 */
package com.elnevia.android.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OnActivityCreatedObserver(
    private val onActivityCreated: () -> Unit
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Removing the observer first keeps the callback to one run per registration.
        owner.lifecycle.removeObserver(this)
        onActivityCreated()
    }
}
