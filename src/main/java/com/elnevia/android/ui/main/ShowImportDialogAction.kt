/*
 * Suspend action that, when invoked, makes MainViewModel show the import dialog.
 */
package com.elnevia.android.ui.main

internal class ShowImportDialogAction(private val viewModel: MainViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.setImportDialogVisible(true)
    }
}
