package com.fenrera.resources.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes with a plain lambda; returns the observer so it can be removed.
 */
inline fun <T> LiveData<T>.observe(owner: LifecycleOwner, crossinline onChanged: (T) -> Unit): Observer<T> {
    val observer = Observer<T> { value -> onChanged(value) }
    observe(owner, observer)
    return observer
}
