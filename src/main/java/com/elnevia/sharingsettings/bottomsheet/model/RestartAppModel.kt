/*
 * Gives the RESTART_APP sheet the tick icon, the select_language_restart_app message,
 * R.string.empty as negative text and bottom_sheet_restart as positive text.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class RestartAppModel : BottomSheetModel(
    state = BottomSheetState.RESTART_APP,
    icon = R.drawable.ic_tick,
    message = R.string.select_language_restart_app,
    negativeText = R.string.empty,
    positiveText = R.string.bottom_sheet_restart
)
