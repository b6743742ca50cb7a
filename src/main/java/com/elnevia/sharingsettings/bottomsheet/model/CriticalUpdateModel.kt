/*
 * Gives the CRITICAL_UPDATE sheet its fixed content: the download icon, the critical-update
 * message, bottom_sheet_use_default_language as negative text and bottom_sheet_update as positive
 * text.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class CriticalUpdateModel : BottomSheetModel(
    state = BottomSheetState.CRITICAL_UPDATE,
    icon = R.drawable.ic_download_2,
    message = R.string.bottom_sheet_critical_update_message,
    negativeText = R.string.bottom_sheet_use_default_language,
    positiveText = R.string.bottom_sheet_update
)
