/*
 * Extensions that observe LiveData while skipping nulls, and that wrap posted values in
 * SingleEvent so observers act on each content only once.
 */
package com.fenrera.resources.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, action: (t: T) -> Unit) {
    observe(lifecycleOwner, Observer {
        if (it != null) action(it)
    })
}

fun <T> MutableLiveData<SingleEvent<T>>.postValue(content: T) {
    postValue(SingleEvent(content))
}

fun <T> LiveData<SingleEvent<T>>.observeNonNullSingleEvent(lifecycleOwner: LifecycleOwner, action: (t: T) -> Unit) {
    observe(lifecycleOwner, Observer {
        // Reading contentIfNotHandled marks the event as handled, so a re-delivery skips action.
        if (it != null) it.contentIfNotHandled?.let(action)
    })
}
