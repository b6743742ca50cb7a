/*
 * Wraps a (Any?) -> Unit lambda as a LiveData Observer. Its equality and hash code come from the
 * wrapped function, so two wrappers around the same lambda instance compare equal and hash alike.
 */
package com.elnevia.android.ui.main

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: ((Any?) -> Unit)) : Observer<Any?>,
    FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter &&
                this.functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return (this as FunctionAdapter).functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override val functionDelegate: Function<*>
        get() = function
}
