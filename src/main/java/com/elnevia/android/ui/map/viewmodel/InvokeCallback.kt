package com.elnevia.android.ui.map.viewmodel

/**
 * Invokes the given callback function.
 *
 * @param callback The function to be invoked.
 */
internal suspend fun invokeCallback(callback: () -> Unit) {
    // Runs on the calling coroutine; nothing here suspends despite the suspend modifier.
    callback()
}
