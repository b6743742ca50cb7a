package com.elnevia.android.utils

/**
 * Wraps a value sent through LiveData so it is handled only once.
 */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * The content the first time, null afterwards.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }

    /** The content, handled or not. */
    fun peekContent(): T = content
}
