/*
 * Placeholder model for the EMPTY state; every text is R.string.empty, so it reports no negative
 * button.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState

class EmptyModel : BottomSheetModel(
    state = BottomSheetState.EMPTY,
    icon = R.drawable.ic_download_2,
    message = R.string.empty,
    negativeText = R.string.empty,
    positiveText = R.string.empty
)
