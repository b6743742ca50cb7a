/*
 * Holds the language settings screen state in a StateFlow and handles choosing and downloading
 * language packs. Picking a language either selects it at once or, if it can be downloaded or has
 * an update, shows a confirmation with its formatted size. Confirming starts the download through
 * the pack downloader, but only while the last network status seen from the tracker is Available.
 * Progress values passed to handleDownloadProgress become Downloading, Error or Downloaded states.
 * After a download finishes, the language is selected a second later. Subclasses decide how the
 * list is built, how a language is selected and which one is selected.
 */
package com.elnevia.android.feature.settings.languages

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKLanguagePack
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.download.DownloadError
import com.elnevia.sharingsettings.download.DownloadProgress
import com.elnevia.sharingsettings.download.DownloadProgressListener
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.exceptions.AnalyticsCallbackException
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.model.LanguageUiModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * sharedPreferences is protected so subclasses can read it; the other dependencies are used only
 * here.
 */
abstract class LanguageSettingsViewModel(
    private val languageProvider: LanguageUiModelProvider,
    private val packListDownloader: PackListDownloader,
    private val prefsManager: AppPrefsManager,
    private val sizeFormatter: SizeFormatter,
    private val networkStatusTracker: NetworkStatusTracker,
    protected val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * downloadingLanguage stays set through confirmation, download and error, so retry and finish
     * can find the language. It is cleared only by cancelDownload. selectedIndex and headerResId
     * default to -1.
     */
    data class State(
        val headerResId: Int = -1,
        val notificationResId: Int? = null,
        val languages: List<LanguageUiModel> = emptyList(),
        val selectedLanguage: LanguageUiModel? = null,
        val selectedIndex: Int = -1,
        val downloadingLanguage: LanguageUiModel? = null,
        val downloadState: DownloadState = DownloadState.Hidden
    )

    sealed class DownloadState {
        data object Hidden : DownloadState()
        data class Confirmation(val language: LanguageUiModel, val formattedSize: String) :
            DownloadState()
        /**
         * language is nullable because progress updates copy it from State.downloadingLanguage,
         * which a cancel may already have cleared.
         */
        data class Downloading(val language: LanguageUiModel?, val bytesDownloaded: Long, val bytesTotal: Long, val formattedDownloaded: String, val formattedTotal: String) :
            DownloadState()
        data object Downloaded : DownloadState()
        data object Error : DownloadState()
        data object Offline : DownloadState()
        data object RestartApp : DownloadState()
    }

    /**
     * Subclasses write to this directly. The UI reads the read-only state view.
     */
    protected val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    var currentDownloadLiveData: LiveData<DownloadProgress<W3wSDKLanguagePack>>? = null
        private set

    /**
     * Starts as Unavailable until the tracker emits, so a download requested before the first
     * emission ends in the Offline state.
     */
    private var currentNetworkStatus: NetworkStatus = NetworkStatus.Unavailable

    init {
        viewModelScope.launch {
            networkStatusTracker.networkStatus.collect {
                currentNetworkStatus = it
            }
        }
    }

    fun onLanguageSelected(language: LanguageUiModel) {
        // An installed language that has an update still goes through confirmation, not straight
        // to selection.
        val isDownloadable = language.isDownloadable() || language.hasUpdate
        if (!isDownloadable) {
            selectLanguage(language)
        } else {
            viewModelScope.launch {
                val formattedSize = sizeFormatter.getFormattedSize(language.size)
                _state.update {
                    it.copy(
                        downloadingLanguage = language,
                        downloadState = DownloadState.Confirmation(language, formattedSize)
                    )
                }
            }
        }
    }

    fun onDownloadConfirmed(confirmed: Boolean) {
        val confirmationState = _state.value.downloadState
        // A true confirmation counts only while the state is still Confirmation. Every other case,
        // including a false answer, cancels and hides the dialog.
        if (confirmed && confirmationState is DownloadState.Confirmation) {
            startDownload(confirmationState.language)
        } else {
            cancelDownload()
        }
    }

    fun handleDownloadProgress(progress: DownloadProgress<W3wSDKLanguagePack>?) {
        packListDownloader.handleDownloadProgress(progress, object : DownloadProgressListener {
            override fun downloadProgress(
                bytesDownloaded: Long,
                bytesDownloadTotal: Long
            ) {
                // The language comes from the current state, not from the pack, so the download
                // keeps showing the language the user confirmed.
                _state.update {
                    it.copy(
                        downloadState = DownloadState.Downloading(
                            language = it.downloadingLanguage,
                            bytesDownloaded = bytesDownloaded,
                            bytesTotal = bytesDownloadTotal,
                            formattedDownloaded = sizeFormatter.getFormattedSize(bytesDownloaded.toInt()),
                            formattedTotal = sizeFormatter.getFormattedSize(bytesDownloadTotal.toInt())
                        )
                    )
                }
            }

            override fun downloadError(downloadError: DownloadError, pack: W3wSDKLanguagePack) {
                _state.update { it.copy(downloadState = DownloadState.Error) }
            }

            override fun downloadFinished() {
                // The SDK model is reloaded before Downloaded is shown.
                W3wSDKModel.reload()
                _state.update { it.copy(downloadState = DownloadState.Downloaded) }
                // Select the freshly downloaded language after a short pause
                viewModelScope.launch {
                    // The one-second pause leaves the Downloaded state visible. The language is
                    // read after the pause, so a cancel during that second clears it and no
                    // language is selected.
                    delay(1000L)
                    val currentLanguage = _state.value.downloadingLanguage
                    if (currentLanguage != null) {
                        selectLanguage(currentLanguage)
                    }
                }
            }
        })
    }

    fun cancelDownload() {
        // The downloader is told to cancel first, then downloadingLanguage is cleared, which also
        // makes retryDownload do nothing.
        packListDownloader.cancelDownload()
        _state.update {
            it.copy(downloadingLanguage = null, downloadState = DownloadState.Hidden)
        }
    }

    fun retryDownload() {
        // Retries the language kept in state. This works from the Error or Offline states because
        // neither one clears it.
        val lang = _state.value.downloadingLanguage
        if (lang != null) startDownload(lang)
    }

    protected fun calculateSelectedIndex(languages: List<LanguageUiModel>, selectedLanguage: LanguageUiModel?): Int {
        if (selectedLanguage == null) return -1
        // Matches on dialectId. It returns -1 both when nothing is selected and when the selected
        // language is not in the list.
        return languages.indexOfFirst { it.dialectId == selectedLanguage.dialectId }
    }

    private fun startDownload(language: LanguageUiModel) {
        // Packs are looked up by the language's id. If none are found, nothing happens and the
        // current download state, such as Confirmation, stays as it is.
        val downloadingPacks = W3wSDKModel.getDownloadingPacksForDialect(language.id)

        if (downloadingPacks.isNotEmpty()) {
            if (currentNetworkStatus == NetworkStatus.Available) {
                // The raw total is summed as Long, and the formatted total is taken from the Int
                // sum. For example, packs of 3000 and 2000 give bytesTotal 5000 and the formatted
                // size of 5000.
                val totalSize = downloadingPacks.sumOf { it.pack.size.toLong() }
                val formattedTotalSize = sizeFormatter.getFormattedSize(downloadingPacks.sumOf { it.pack.size })

                _state.update {
                    it.copy(
                        downloadState = DownloadState.Downloading(
                            language = language,
                            bytesDownloaded = 0,
                            bytesTotal = totalSize,
                            formattedDownloaded = sizeFormatter.getFormattedSize(0),
                            formattedTotal = formattedTotalSize,
                        )
                    )
                }
                // Analytics fires before the download starts and uses only the first pack's
                // dialectId, in lowercase.
                handleAnalyticsEvents(language.hasUpdate, downloadingPacks[0].pack)
                // Replaces any earlier LiveData. Progress from it becomes state only when passed
                // to handleDownloadProgress.
                currentDownloadLiveData = packListDownloader.startDownload(downloadingPacks)
            } else {
                _state.update { it.copy(downloadState = DownloadState.Offline) }
            }
        }
    }

    private fun handleAnalyticsEvents(
        hasUpdate: Boolean,
        pack: W3wSDKLanguagePack
    ) {
        // An update sends the settings-update event. Any other download sends the
        // language-downloaded event.
        if (hasUpdate) {
            AnalyticsEventsFactory.getInstance().triggeredUpdateFromSettingsEvent(
                pack.dialectId.lowercase()
            )
        } else {
            AnalyticsEventsFactory.getInstance().languageDownloadedEvent(pack.dialectId.lowercase())
        }
    }

    /**
     * Resets downloadState to Hidden, or to RestartApp when asked. It does not change
     * selectedIndex. Callers that show the index must set it themselves. The list defaults to the
     * provider's map languages, reordered by getList.
     */
    protected fun updateSelectedLanguageState(
        language: LanguageUiModel,
        languageList: List<LanguageUiModel> = languageProvider.mapLanguages,
        showRestartPrompt: Boolean = false
    ) {
        _state.update {
            it.copy(
                languages = getList(languageList, language),
                selectedLanguage = language,
                downloadState = if (showRestartPrompt) DownloadState.RestartApp else DownloadState.Hidden
            )
        }
    }

    protected abstract fun getList(mapLanguages: List<LanguageUiModel>, selectedLanguage: LanguageUiModel?): List<LanguageUiModel>

    /**
     * Builds a new SettingsPrefManager over prefsManager on every read.
     */
    protected val settingsPrefManager: SettingsPrefManager
        get() = SettingsPrefManager(prefsManager)

    /**
     * Splits the locale id on hyphens. For example, kk_cy maps to kk-kk-cyrl and gives (kk, kk,
     * cyrl). mn_la maps to mn and gives (mn, mn, null). The region falls back to the language code
     * when there is only one part.
     */
    protected fun getLanguageComponents(language: LanguageUiModel): Triple<String, String, String?> {
        val parts = localeIdFromLanguageId(language.dialectId).split("-")
        val languageCode = parts[0]
        val regionCode = if (parts.size > 1) parts[1] else parts[0]
        val scriptCode = if (parts.size == 3) parts[2] else null
        return Triple(languageCode, regionCode, scriptCode)
    }

    private fun localeIdFromLanguageId(languageId: String): String {
        // The map is rebuilt on each call. Ids that are not listed pass through unchanged, so an
        // underscore id that is not in the map has no hyphen and becomes both the language and the
        // region.
        val languageMap = mutableMapOf(
            "zh_si" to "zh-CN",
            "zh_tr" to "zh-TW",
            "zh_hk" to "zh-HK",
            "mn_cy" to "mn",
            "mn_la" to "mn",
            "kk_cy" to "kk-kk-cyrl",
            "kk_la" to "kk-kk-latn",
            "bs_oo_la" to "bs-ba-latn",
            "bs_oo_cy" to "bs-ba-cyrl",
            "hr_oo_la" to "hr",
            "me_oo_la" to "sr-me-latn",
            "me_oo_cy" to "sr-me-cyrl",
            "sr_oo_la" to "sr-rs-latn",
            "sr_oo_cy" to "sr-rs-cyrl",
        )
        return languageMap[languageId] ?: languageId
    }

    /**
     * Called by the finish handler and by non-downloadable picks, so it must update the state
     * itself, for example through updateSelectedLanguageState.
     */
    protected abstract fun selectLanguage(language: LanguageUiModel)
    protected abstract fun getSelectedLanguage(): LanguageUiModel?

    internal fun sendLanguageAnalytics() {
        // Only AnalyticsCallbackException is caught and printed. Other exceptions from building
        // the manager or setting the property reach the caller.
        try {
            val prefManager = SettingsPrefManager(prefsManager)
            SettingsModule.setUserProperty(prefManager.w3wSharing.mapLanguageCode)
        } catch (callbackException: AnalyticsCallbackException) {
            callbackException.printStackTrace()
        }
    }
}
