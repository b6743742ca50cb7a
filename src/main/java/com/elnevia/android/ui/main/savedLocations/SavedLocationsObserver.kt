/*
 * Wraps a Kotlin function as a LiveData Observer that forwards every new value to it. Identity
 * comes from the wrapped function, exposed through FunctionAdapter.
 */
package com.elnevia.android.ui.main.savedLocations

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SavedLocationsObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        // Only observers that also expose a function delegate can be equal. Any other Observer is
        // never equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes the delegate, so that observers which are equal also share a hash.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
