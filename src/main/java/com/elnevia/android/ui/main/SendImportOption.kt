/*
 * Maps the chosen import kind to one screen-opening event that carries the accepted MIME types,
 * and sends it through the view model's event stream.
 */
package com.elnevia.android.ui.main

import com.elnevia.feature.aichat.utils.MimeTypeConstants
import com.elnevia.templates.ui.dialogs.ImportOption

internal suspend fun MainViewModel.sendImportOption(option: ImportOption) {
    // Each branch differs only in which MimeTypeConstants set it passes, converted to a list, so
    // adding an option means adding a branch with its type set.
    when (option) {
        ImportOption.CSV -> _uiEvent.send(
            MainViewModel.UiEvent.OpenAIImportScreen(
                MimeTypeConstants.SPREADSHEET_TYPES.toList()
            )
        )

        ImportOption.IMAGE -> _uiEvent.send(
            MainViewModel.UiEvent.OpenAIImportScreen(
                MimeTypeConstants.IMAGE_TYPES.toList()
            )
        )

        ImportOption.PDF -> _uiEvent.send(
            MainViewModel.UiEvent.OpenAIImportScreen(
                MimeTypeConstants.PDF_TYPES.toList()
            )
        )
    }
}
