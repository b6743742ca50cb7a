/*
 * Routes bottom sheet button taps for the language download flow to the screen's interaction
 * callbacks, after registering the five sheet states this screen can show.
 */
package com.elnevia.sharingsettings.language

import com.elnevia.sharingsettings.bottomsheet.BottomSheetHandler
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState
import com.elnevia.sharingsettings.bottomsheet.model.DownloadConfirmModel
import com.elnevia.sharingsettings.bottomsheet.model.NotEnoughStorageModel
import com.elnevia.sharingsettings.bottomsheet.model.OfflineModel
import com.elnevia.sharingsettings.bottomsheet.model.RestartAppModel
import com.elnevia.sharingsettings.bottomsheet.model.UnknownErrorModel
import com.elnevia.sharingsettings.databinding.BottomSheetContentBinding

class LanguageSelectorBottomSheetHandler(
    private val interactions: LanguageSelectorBottomSheetInteractions,
    bottomSheetContentBinding: BottomSheetContentBinding
) : BottomSheetHandler(bottomSheetContentBinding) {

    init {
        stateList.add(DownloadConfirmModel())
        stateList.add(OfflineModel())
        stateList.add(NotEnoughStorageModel())
        stateList.add(UnknownErrorModel())
        stateList.add(RestartAppModel())
    }

    /**
     * Confirm starts the download; offline, storage and unknown-error sheets all retry;
     * restart-app restarts. Any other state ignores the tap.
     */
    override fun onPositiveButtonClick(state: BottomSheetState) {
        when (state) {
            BottomSheetState.CONFIRM_DOWNLOAD -> {
                interactions.confirmDownload()
            }
            BottomSheetState.OFFLINE,
            BottomSheetState.NOT_ENOUGH_STORAGE,
            BottomSheetState.UNKNOWN_ERROR -> {
                interactions.retryStartDownload()
            }
            BottomSheetState.RESTART_APP -> {
                interactions.restartApp()
            }
            else -> {
            }
        }
    }

    /**
     * The negative button cancels the download from the confirm sheet and each error sheet. On the
     * restart-app sheet, and in any other state, it does nothing.
     */
    override fun onNegativeButtonClick(state: BottomSheetState) {
        when (state) {
            BottomSheetState.CONFIRM_DOWNLOAD,
            BottomSheetState.OFFLINE,
            BottomSheetState.NOT_ENOUGH_STORAGE,
            BottomSheetState.UNKNOWN_ERROR -> {
                interactions.cancelDownload()
            }
            else -> {
            }
        }
    }
}
