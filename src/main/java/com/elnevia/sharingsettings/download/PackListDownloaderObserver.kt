/*
 * PackListDownloader stores each instance beside its LiveData so removeObservers can detach
 * exactly that one. Equality accepts any Observer that is also a FunctionAdapter, so LiveData
 * treats two wrappers of one function as the same observer.
 */
package com.elnevia.sharingsettings.download

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/*
 * Adapts a function to an Observer; equality and hash follow the wrapped function.
 */
internal class PackListDownloaderObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
