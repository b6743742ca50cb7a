/*
 * Adapts a plain lambda into a callback object that runs it on every invocation.
 */
package com.elnevia.android.ui.main.refactor

internal class PhotoModeCallback(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() = callback()
}
