/*
 * Turns bottom-sheet button presses into StartupBottomSheetInteractions calls, picked by the
 * BottomSheetState shown. At construction it fills the inherited stateList with six models, one
 * for each state this sheet can show. A positive press starts a language update, a new-features
 * update, or a retry for the three error states. A negative press reverts a critical update,
 * ignores a non-critical one, or cancels after an error. NEW_FEATURES has no negative action, and
 * any other state does nothing on either button.
 */
package com.elnevia.sharingsettings.startup

import com.elnevia.sharingsettings.bottomsheet.BottomSheetHandler
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState.CRITICAL_UPDATE
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState.NEW_FEATURES
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState.NON_CRITICAL_UPDATE
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState.NOT_ENOUGH_STORAGE
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState.OFFLINE
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState.UNKNOWN_ERROR
import com.elnevia.sharingsettings.bottomsheet.model.CriticalUpdateModel
import com.elnevia.sharingsettings.bottomsheet.model.NewFeaturesModel
import com.elnevia.sharingsettings.bottomsheet.model.NonCriticalUpdateModel
import com.elnevia.sharingsettings.bottomsheet.model.NotEnoughStorageModel
import com.elnevia.sharingsettings.bottomsheet.model.OfflineModel
import com.elnevia.sharingsettings.bottomsheet.model.UnknownErrorModel
import com.elnevia.sharingsettings.databinding.BottomSheetContentBinding

class StartupBottomSheetHandler(
    private val interactions: StartupBottomSheetInteractions,
    bottomSheetContentBinding: BottomSheetContentBinding
) : BottomSheetHandler(bottomSheetContentBinding) {

    /**
     * Registers the six sheet models in the inherited stateList.
     */
    init {
        stateList.add(CriticalUpdateModel())
        stateList.add(NonCriticalUpdateModel())
        stateList.add(NewFeaturesModel())
        stateList.add(OfflineModel())
        stateList.add(NotEnoughStorageModel())
        stateList.add(UnknownErrorModel())
    }

    /**
     * OFFLINE, NOT_ENOUGH_STORAGE and UNKNOWN_ERROR all share retryStartDownload, so every error
     * sheet retries the same way.
     */
    override fun onPositiveButtonClick(state: BottomSheetState) {
        when (state) {
            CRITICAL_UPDATE, NON_CRITICAL_UPDATE -> interactions.updateLanguages()
            NEW_FEATURES -> interactions.updateNewFeatures()
            OFFLINE, NOT_ENOUGH_STORAGE, UNKNOWN_ERROR -> interactions.retryStartDownload()
            else -> {
            }
        }
    }

    /**
     * NEW_FEATURES falls into the empty else here, so its negative button triggers no interaction.
     */
    override fun onNegativeButtonClick(state: BottomSheetState) {
        when (state) {
            CRITICAL_UPDATE -> interactions.revertToDefaultLanguage()
            NON_CRITICAL_UPDATE -> interactions.ignoreUpdate()
            OFFLINE, NOT_ENOUGH_STORAGE, UNKNOWN_ERROR -> interactions.cancelDownload()
            else -> {
            }
        }
    }
}
