/*
 * Gives the NON_CRITICAL_UPDATE sheet the download icon, the non-critical-update message,
 * bottom_sheet_not_now as negative text and bottom_sheet_update as positive text.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class NonCriticalUpdateModel : BottomSheetModel(
    state = BottomSheetState.NON_CRITICAL_UPDATE,
    icon = R.drawable.ic_download_2,
    message = R.string.bottom_sheet_non_critical_update_message,
    negativeText = R.string.bottom_sheet_not_now,
    positiveText = R.string.bottom_sheet_update
)
