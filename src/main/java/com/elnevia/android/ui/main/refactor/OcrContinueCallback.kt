/*
 * Wraps a continue lambda as a no-argument callback that simply runs it.
 */
package com.elnevia.android.ui.main.refactor

internal class OcrContinueCallback(private val onContinue: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onContinue()
    }
}
