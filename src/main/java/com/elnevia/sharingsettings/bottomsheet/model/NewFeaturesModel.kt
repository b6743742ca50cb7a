/*
 * Gives the NEW_FEATURES sheet the download icon, the new-features message, R.string.empty as
 * negative text and bottom_sheet_download as positive text.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class NewFeaturesModel : BottomSheetModel(
    state = BottomSheetState.NEW_FEATURES,
    icon = R.drawable.ic_download_2,
    message = R.string.bottom_sheet_new_features_message,
    negativeText = R.string.empty,
    positiveText = R.string.bottom_sheet_download
)
