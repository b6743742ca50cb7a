/*
 * Gives the CONFIRM_DOWNLOAD sheet the download icon, the select_language_prompt message, cancel
 * as negative text and bottom_sheet_download as positive text.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class DownloadConfirmModel : BottomSheetModel(
    state = BottomSheetState.CONFIRM_DOWNLOAD,
    icon = R.drawable.ic_download_2,
    message = R.string.select_language_prompt,
    negativeText = R.string.cancel,
    positiveText = R.string.bottom_sheet_download
)
