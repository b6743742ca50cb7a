/*
 * Wraps a cancel lambda as a no-argument callback that simply runs it.
 */
package com.elnevia.android.ui.main.refactor

internal class OcrCancelCallback(private val onCancel: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onCancel()
    }
}
