/*
 * Gives the UNKNOWN_ERROR sheet the error icon, the unknown-error message, cancel as negative text
 * and select_language_retry as positive text.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class UnknownErrorModel : BottomSheetModel(
    state = BottomSheetState.UNKNOWN_ERROR,
    icon = R.drawable.ic_error,
    message = R.string.bottom_sheet_unknown_error_message,
    negativeText = R.string.cancel,
    positiveText = R.string.select_language_retry
)
