/*
 * Drives a language picker screen: it builds the initial list model, tracks the selected language,
 * and sends languages that need downloading through a bottom sheet (confirm or offline) before
 * handing their packs to the pack list downloader. Download callbacks update list entries. When a
 * download finishes, an update refreshes the whole list, while a new download goes to the
 * subclass's selectLanguage. Most steps publish a copied model to uiModelLiveData.
 * downloadingLanguage must be set by languageSelected or retryDownload before downloadLanguage can
 * start anything. Closing goes through dismiss, which hides the UI and then restarts the app or
 * closes the screen after a delay.
 */
package com.elnevia.sharingsettings.language

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.sdkwrapper.model.W3wSDKLanguagePack
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.BaseViewModel
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState
import com.elnevia.sharingsettings.download.DownloadError
import com.elnevia.sharingsettings.download.DownloadProgress
import com.elnevia.sharingsettings.download.DownloadProgressListener
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.download.Status
import com.elnevia.sharingsettings.exceptions.AnalyticsCallbackException
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.LanguageSelectedCallback
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.language.LanguageSelectorActivity.LanguageSelectionMode
import com.elnevia.sharingsettings.model.DownloadStatus
import com.elnevia.sharingsettings.model.LanguageUiModel

/**
 * Subclasses supply the initial UI model, the selection action and the back-press rule;
 * isSecondaryLanguageMode is only read during init.
 */
internal abstract class LanguageSelectorViewModel(
    private val languageProvider: LanguageUiModelProvider,
    private val packListDownloader: PackListDownloader,
    private val bottomSheetHandler: LanguageSelectorBottomSheetHandler,
    private val systemConfigurationProvider: SystemConfigurationProvider,
    private val activityStarter: ActivityStarterInterface,
    private val prefManager: SettingsPrefManager,
    private val sizeFormatter: SizeFormatter,
    networkStatusTracker: NetworkStatusTracker,
    isSecondaryLanguageMode: Boolean = false
) : BaseViewModel(networkStatusTracker) {

    internal val languageSelectedCallback: LanguageSelectedCallback =
        SettingsModule.languageSelectedCallback
    /**
     * Only read by handleAnalyticsEvents, so it must be set through setPackageName before a
     * download starts for the package check to apply.
     */
    private var packageName: String = ""

    val uiModelLiveData = MutableLiveData<LanguageSelectorUiModel>()
    /**
     * Kept apart from uiModelLiveData so highlight emissions reach only highlightLiveData
     * observers.
     */
    private val highlightLanguageLiveData = MutableLiveData<LanguageSelectorUiModel>()

    /**
     * selectedLanguage is the current choice, initialLanguage the choice at construction, and
     * downloadingLanguage the entry whose download is pending or running, or null when there is
     * none.
     */
    internal var selectedLanguage: LanguageUiModel? = null
    internal var initialLanguage: LanguageUiModel? = null
    internal var downloadingLanguage: LanguageUiModel? = null

    val highlightLiveData: LiveData<LanguageSelectorUiModel>
        get() {
            return highlightLanguageLiveData
        }

    val uiModelLiveDataReadOnly: LiveData<LanguageSelectorUiModel>
        get() {
            return uiModelLiveData
        }



    init {
        val uiModel = createLanguageSelectorUiModel().apply {
            languageList = languageProvider.mapLanguages
        }
        // In the default mode the entry already flagged isSelected becomes both the selected and
        // the initial language, or null if none is flagged.
        selectedLanguage = uiModel.languageList?.firstOrNull { it.isSelected }
        initialLanguage = selectedLanguage

        // Secondary mode drops the primary selection and selects the entry whose dialectId matches
        // W3wSDKModel.secondaryDialect; with no secondary dialect or no match, nothing is
        // selected.
        if (isSecondaryLanguageMode) {
            // Mutates the list entry directly instead of copying it.
            uiModel.languageList?.firstOrNull { it.isSelected }?.isSelected = false
            selectedLanguage = null
            initialLanguage = null
            W3wSDKModel.secondaryDialect?.let {
                uiModel.languageList?.firstOrNull { languageUiModel ->
                    languageUiModel.dialectId == it.dialectId
                }?.also { newSelectedLanguage ->
                    newSelectedLanguage.isSelected = true
                    selectedLanguage = newSelectedLanguage
                    initialLanguage = newSelectedLanguage
                }
            }
        }

        // Uses setValue rather than postValue, so construction has to happen on the main thread.
        uiModelLiveData.value = uiModel
    }

    internal abstract fun createLanguageSelectorUiModel(): LanguageSelectorUiModel

    abstract fun isSharingLanguage(): Boolean

    fun setLanguageActivityScreenName(activity: Activity) {
        // Screen-name analytics are only sent outside sharing mode, and an analytics failure is
        // logged instead of propagating.
        if (!isSharingLanguage()) {
            try{
                SettingsModule.setLanguageActivityScreenName(activity)
            } catch (analyticsCallbackException: AnalyticsCallbackException){
                Log.e(
                    "LanguageSelectorActiv",
                    "setLanguageActivityScreenName: ${analyticsCallbackException.message}"
                )
            }
        }
    }

    fun setPackageName(packageName: String) {
        this.packageName = packageName
    }

    open fun onLocationPermissionResponse(selectionMode: LanguageSelectionMode?) {
        // no-op
    }

    /**
     * Does nothing when no download is pending, for example after cancelDownload cleared
     * downloadingLanguage.
     */
    fun retryDownload() {
        downloadingLanguage?.let { downloadSelected(it) }
    }

    open fun languageSelected(languageUiModel: LanguageUiModel, mode: LanguageSelectionMode?) {
        // Entries that can be downloaded or have an update go through the download confirmation;
        // all others are selected at once.
        if (languageUiModel.isDownloadable() || languageUiModel.hasUpdate) {
            downloadSelected(languageUiModel)
        } else
            selectLanguage(languageUiModel, mode)
    }

    private fun downloadSelected(languageUiModel: LanguageUiModel) {
        // Stored before the sheet appears so that downloadLanguage and retryDownload know which
        // entry to fetch.
        downloadingLanguage = languageUiModel
        // Without a network the sheet shows OFFLINE instead of the confirmation with name and
        // formatted size; it is shown in both cases.
        if (!systemConfigurationProvider.isNetworkAvailable()) {
            bottomSheetHandler.changeState(BottomSheetState.OFFLINE)
        } else {
            bottomSheetHandler.changeState(
                BottomSheetState.CONFIRM_DOWNLOAD,
                languageUiModel.displayName,
                sizeFormatter.getFormattedSize(languageUiModel.size)
            )
        }
        bottomSheetHandler.show()
        // Shows the overlay and clears any earlier failure flag.
        uiModelLiveData.value?.copy(isOverlayVisible = true, isDownloadingFailed = false)?.let {
            uiModelLiveData.value = it
        }
    }

    fun downloadLanguage(): LiveData<DownloadProgress<W3wSDKLanguagePack>>? {
        // The model switches to the progress state before the null and empty checks below, so a
        // null return still leaves the list hidden.
        uiModelLiveData.value?.copy(
            isListVisible = false,
            isSelectedLanguageUpdate = false,
            showProgress = true,
            isOverlayVisible = false,
            isDownloadingFailed = false
        )?.let {
            uiModelLiveData.value = it
        }

        // The elvis return leaves with null when no language is pending.
        val packs = W3wSDKModel.getDownloadingPacksForDialect(
            downloadingLanguage?.id ?: return null
        )

        if (packs.isEmpty()) return null

        bottomSheetHandler.hide()
        // The analytics event uses only the first pack's dialect.
        downloadingLanguage?.let { handleAnalyticsEvents(it.hasUpdate, packs[0].pack) }
        // The caller is expected to observe this LiveData and pass each emission to
        // handleDownloadProgress.
        return packListDownloader.startDownload(packs)
    }

    private fun handleAnalyticsEvents(hasUpdate: Boolean, pack: W3wSDKLanguagePack) {
        // Analytics are skipped for one specific calling package and sent for every other one.
        if (packageName != "com.elnevia.photos.android") {
            if (hasUpdate) {
                AnalyticsEventsFactory.getInstance()
                    .triggeredUpdateFromSettingsEvent(pack.dialectId.lowercase())
            } else {
                AnalyticsEventsFactory.getInstance()
                    .languageDownloadedEvent(pack.dialectId.lowercase())
            }
        }
    }

    /**
     * Used at the confirmation step: the failure flag is set, the pending language dropped, and
     * the progress dialog dismissed with no delay.
     */
    fun cancelDownload() {
        uiModelLiveData.value?.copy(
            isOverlayVisible = false,
            isDownloadingFailed = true
        )?.let {
            uiModelLiveData.value = it
        }
        downloadingLanguage = null
        bottomSheetHandler.hide()
        packListDownloader.dismissDownloadProgress(0L)
    }

    /**
     * Stops a running download, and displayUpdatedList then brings the list back.
     */
    fun cancelOngoingDownload() {
        packListDownloader.cancelDownload()
        downloadingLanguage = null
        displayUpdatedList()
    }

    fun handleDownloadProgress(
        downloadState: DownloadProgress<W3wSDKLanguagePack>,
        selectionMode: LanguageSelectionMode?
    ) {
        // packListDownloader interprets the state and calls this listener, which forwards each
        // event to the matching private handler.
        packListDownloader.handleDownloadProgress(
            downloadState,
            object : DownloadProgressListener {
                override fun downloadProgress(progress: Long, total: Long) {
                    handleDownloadProgress()
                }

                override fun downloadError(downloadError: DownloadError, data: W3wSDKLanguagePack) {
                    handleDownloadError()
                }

                override fun downloadFinished() {
                    handleDownloadFinished(selectionMode)
                }
            }
        )
    }

    private fun handleDownloadProgress() {
        // Skipped when the pending entry is already marked DOWNLOADING.
        if (downloadingLanguage?.downloadStatus != DownloadStatus.DOWNLOADING) {
            val languageUiModel = downloadingLanguage?.copy(
                downloadStatus = DownloadStatus.DOWNLOADING
            )
            updateLanguage(languageUiModel)
        }
    }

    private fun handleDownloadFinished(selectionMode: LanguageSelectionMode?) {
        // The SDK model is reloaded before the list is rebuilt or the language selected, so both
        // see the new packs.
        W3wSDKModel.reload()
        // An update only refreshes the list; a new download becomes the selection, marked
        // DOWNLOADED with hasUpdate cleared.
        if (downloadingLanguage?.hasUpdate == true) {
            displayUpdatedList()
        } else {
            downloadingLanguage?.copy(
                downloadStatus = DownloadStatus.DOWNLOADED,
                hasUpdate = false
            )?.let {
                selectLanguage(it, selectionMode)
            }
        }
        // Cleared after both branches, so a later retryDownload does nothing.
        downloadingLanguage = null
    }

    fun restartApp() {
        dismiss(SettingsModule.isRestartAppOnLanguageChange)
    }

    fun retryFailedDownload() {
        packListDownloader.retryDownload()
    }

    private fun handleDownloadError() {
        // downloadingLanguage is kept on error, so retryDownload can reopen the confirmation for
        // the same entry.
        val languageUiModel = downloadingLanguage?.copy(
            downloadStatus = DownloadStatus.NOT_DOWNLOADED
        )
        updateLanguage(languageUiModel)
    }

    private fun displayUpdatedList() {
        // After a success the progress stays up for 1000 ms and the list comes back at 1300 ms;
        // otherwise the list returns at 300 ms.
        val delay = if (packListDownloader.downloadStatus == Status.SUCCESS) {
            1000L
        } else {
            0L
        }
        packListDownloader.dismissDownloadProgress(delay)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // Languages are read again inside the callback, so the list reflects the reloaded
                // SDK state.
                val languages = languageProvider.mapLanguages
                    uiModelLiveData.value?.copy(
                        isListVisible = true,
                        isSelectedLanguageUpdate = true,
                        showProgress = false,
                        isOverlayVisible = false,
                        isDownloadingFailed = true,
                        languageList = languages
                    )?.let { model ->
                        uiModelLiveData.value = model
                    }
            },
            delay + 300L
        )
    }

    /**
     * The model is hidden at once, the sheet and progress after 300 ms, and the restart or close
     * runs at 500 ms, after both hide delays.
     */
    internal fun dismiss(killApp: Boolean) {
        uiModelLiveData.value?.copy(
            isListVisible = false,
            isSelectedLanguageUpdate = false,
            showProgress = false,
            hideFooter = false,
            isOverlayVisible = false
        )?.let {
            uiModelLiveData.value = it
        }
        bottomSheetHandler.hide(300L)
        packListDownloader.dismissDownloadProgress(300L)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (killApp) {
                    activityStarter.restartApp()
                } else {
                    activityStarter.dismissCurrentScreen()
                }
            },
            500L
        )
    }

    internal abstract fun selectLanguage(
        languageUiModel: LanguageUiModel,
        selectionMode: LanguageSelectionMode?
    )

    abstract fun canExitOnBackPress(): Boolean

    internal fun sendLanguageAnalytics() {
        try {
            // Sends the map language code from the sharing preferences as a user property; an
            // analytics failure is only printed.
            SettingsModule.setUserProperty(prefManager.w3wSharing.mapLanguageCode)
        }catch (e:AnalyticsCallbackException){
            e.printStackTrace()
        }
    }

    /**
     * Returns a copy of the current list with the entry of the same id replaced; the list stays
     * unchanged when the argument is null or its id is absent. The LiveData is not updated here.
     */
    private fun updateLanguage(
        languageUiModel: LanguageUiModel?
    ): List<LanguageUiModel> {
        val languagesList = mutableListOf<LanguageUiModel>()
        languagesList.addAll(uiModelLiveData.value?.languageList ?: listOf())
        languagesList.indexOfFirst {
            it.id == languageUiModel?.id
        }.run {
            if (this != -1 && languageUiModel != null) {
                languagesList[this] = languageUiModel
            }
        }

        return languagesList
    }

    /**
     * Builds a new list with the old selection unflagged and the new one flagged, matched by
     * dialectId. The caller has to publish the result.
     */
    internal fun updateSelectedLanguageInList(languageUiModel: LanguageUiModel): List<LanguageUiModel> {
        val languagesList = mutableListOf<LanguageUiModel>()
        languagesList.addAll(uiModelLiveData.value?.languageList ?: listOf())
        val updateSelected = selectedLanguage?.copy(isSelected = false)
        val updateNewSelected = languageUiModel.copy(isSelected = true)

        val updateSelectedIndex = languagesList.indexOfFirst { it.dialectId == updateSelected?.dialectId }
        val updateNewIndex = languagesList.indexOfFirst { it.dialectId == updateNewSelected.dialectId }

        if(updateSelectedIndex!=-1) languagesList[updateSelectedIndex] = updateSelected!!
        if(updateNewIndex!=-1) languagesList[updateNewIndex] = updateNewSelected
        // Recorded even when the new entry was not found in the list.
        selectedLanguage = updateNewSelected

        return languagesList
    }

    /**
     * A false result keeps the user on the screen; only with no download status, or after a
     * success, does the subclass decide.
     */
    fun didNotHandleBackPress(): Boolean = when (packListDownloader.downloadStatus) {
        Status.LOADING -> {
            // don't allow backPress handling when it is in the middle of refreshing language
            false
        }
        Status.ERROR -> {
            // cancel download and display the updated list in case of an error
            cancelOngoingDownload()
            false
        }
        // A null status means no download has run on this downloader.
        Status.SUCCESS,
        null -> {
            canExitOnBackPress()
        }
    }

    fun onNetworkAvailable() {
        // auto retry when an error occurred and network is available again
        if (packListDownloader.downloadStatus == Status.ERROR) {
            retryFailedDownload()
        }
    }

    fun highlightLanguage(dialectId: String) {
        // Matches by prefix: an id of "en" picks the first entry whose dialectId starts with "en".
        // The flag is set in place and the same model is posted, so this may be called off the
        // main thread.
        uiModelLiveData.value?.also { uiModel ->
            uiModel.languageList?.firstOrNull {
                it.dialectId.startsWith(dialectId)
            }?.also {
                it.isHighlighted = true
                highlightLanguageLiveData.postValue(uiModel)
            }
        }
    }
}

private const val PHOTO_APP_PACKAGE = "com.elnevia.photos.android"
