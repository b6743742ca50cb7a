/*
 * Gives the NOT_ENOUGH_STORAGE sheet the storage icon, the not-enough-storage message, cancel as
 * negative text and select_language_retry as positive text.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class NotEnoughStorageModel : BottomSheetModel(
    state = BottomSheetState.NOT_ENOUGH_STORAGE,
    icon = R.drawable.ic_storage,
    message = R.string.bottom_sheet_not_enough_storage_message,
    negativeText = R.string.cancel,
    positiveText = R.string.select_language_retry
)
