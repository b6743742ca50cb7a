/*
 * Gives the OFFLINE sheet the offline icon, the offline message, cancel as negative text and
 * select_language_retry as positive text.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class OfflineModel : BottomSheetModel(
    state = BottomSheetState.OFFLINE,
    icon = R.drawable.ic_offline,
    message = R.string.bottom_sheet_offline_message,
    negativeText = R.string.cancel,
    positiveText = R.string.select_language_retry
)
