/*
 * Wraps content so that only the first getContentIfNotHandled call returns it, and later calls
 * return null.
 */
package com.fenrera.resources.utils.livedata

class SingleEvent<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * JvmName avoids a JVM signature clash with getContentIfNotHandled.
     */
    @get:JvmName("contentIfNotHandled")
    val contentIfNotHandled: T? get() = getContentIfNotHandled()

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

}
