/*
 * Lets the user change the app's primary or secondary language from settings. At construction it
 * sends analytics and highlights the dialect currently held by W3wSDKModel, choosing secondary or
 * current according to the mode flag. A selection notifies languageSelectedCallback, reposts the
 * list with the new choice marked, and then either shows a restart bottom sheet or dismisses,
 * depending on SettingsModule.isRestartAppOnLanguageChange. Back press is only allowed while the
 * selection is unchanged and no download is running.
 */
package com.elnevia.sharingsettings.language

import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.language.LanguageSelectorActivity.LanguageSelectionMode
import com.elnevia.sharingsettings.model.LanguageUiModel

internal class SettingsLanguageSelectorViewModel(
    languageProvider: LanguageUiModelProvider,
    private val packListDownloader: PackListDownloader,
    private val bottomSheetHandler: LanguageSelectorBottomSheetHandler,
    systemConfigurationProvider: SystemConfigurationProvider,
    activityStarter: ActivityStarterInterface,
    prefManager: SettingsPrefManager,
    sizeFormatter: SizeFormatter,
    networkStatusTracker: NetworkStatusTracker,
    isSecondaryLanguageMode: Boolean
) : LanguageSelectorViewModel(
    languageProvider = languageProvider,
    packListDownloader = packListDownloader,
    bottomSheetHandler = bottomSheetHandler,
    systemConfigurationProvider = systemConfigurationProvider,
    activityStarter = activityStarter,
    prefManager = prefManager,
    sizeFormatter = sizeFormatter,
    networkStatusTracker = networkStatusTracker,
    isSecondaryLanguageMode = isSecondaryLanguageMode
) {

    /**
     * This block runs after the base constructor, so the inherited members it calls are already
     * set up.
     */
    init {
        sendLanguageAnalytics()
        // If the SDK has no dialect for the chosen mode, nothing is highlighted.
        getIdForHighlight(isSecondaryLanguageMode)?.let {
            highlightLanguage(it)
        }
    }

    private fun getIdForHighlight(isSecondaryLanguageMode: Boolean): String? {
        return if (isSecondaryLanguageMode) {
            W3wSDKModel.secondaryDialect?.dialectId
        } else {
            W3wSDKModel.currentDialect?.dialectId
        }
    }

    override fun selectLanguage(languageUiModel: LanguageUiModel, mode: LanguageSelectionMode?) {
        // Tapping the already selected dialect in PRIMARY mode just closes the screen, with no
        // callback, analytics or restart. The same tap in any other mode falls through and is
        // handled as a new choice.
        if (languageUiModel.dialectId == selectedLanguage?.dialectId &&
            mode == LanguageSelectionMode.PRIMARY) {
            dismiss(false)
            return
        }
        // The final false marks this as a non-startup selection, unlike the startup variant, which
        // passes true.
        languageSelectedCallback.onLanguageSelected(languageUiModel.dialectId, mode, false)
        sendLanguageAnalytics()

        val updatedList = updateSelectedLanguageInList(languageUiModel)

        // The current value is copied so that fields other than languageList are kept. If no state
        // has been set yet, the safe call yields null and null is posted.
        val currentState = uiModelLiveData.value
        // postValue delivers to observers asynchronously on the main thread, so the list update
        // may land after the bottom sheet calls below.
        uiModelLiveData.postValue(
            currentState?.copy(
                isListVisible = currentState.isListVisible,
                languageList = updatedList
            )
        )

        if (SettingsModule.isRestartAppOnLanguageChange) {
            // Give a running download time to hide its progress before the restart prompt appears
            val delay = if (downloadingLanguage != null) 1000L else 0L
            // Worked example: with a download in progress, the progress is dismissed after 1000
            // and the restart sheet is shown after 1300. With no download, these become 0 and 300.
            packListDownloader.dismissDownloadProgress(delay)
            bottomSheetHandler.changeState(BottomSheetState.RESTART_APP)
            bottomSheetHandler.show(300 + delay)
        } else {
            dismiss(false)
        }
    }

    override fun createLanguageSelectorUiModel(): LanguageSelectorUiModel =
        LanguageSelectorUiModel(
            title = R.string.select_language_title,
        )

    /**
     * This is only true when the language is unchanged and no download is running. Otherwise back
     * press is handled elsewhere, not by simply exiting.
     */
    override fun canExitOnBackPress(): Boolean =
        initialLanguage == selectedLanguage && downloadingLanguage == null

    override fun isSharingLanguage(): Boolean = false
}
