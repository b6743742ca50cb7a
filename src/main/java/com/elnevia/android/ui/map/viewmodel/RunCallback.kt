/*
 * Runs the given callback synchronously inside a suspend context and returns when it finishes.
 */
package com.elnevia.android.ui.map.viewmodel

private suspend fun runCallback(callback: () -> Unit) {
    callback.invoke()
}
