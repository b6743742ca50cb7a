/*
 * Decides what the startup screen shows from the shared W3wSDKModel state: checkLanguagesStatus
 * opens the language selector, picks the default dialect, shows a bottom sheet for critical,
 * new-feature or non-critical updates, or dismisses the screen. If the user accepts an update,
 * downloadUpdatedPacks starts the download and returns LiveData, which the caller feeds back into
 * handleDownloadProgress. defaultLanguageId is filled only on the critical-update path and is read
 * by the two decline handlers. Back presses and network recovery check packListDownloader's status
 * to retry a download, cancel it or run the check again.
 */
package com.elnevia.sharingsettings.startup

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKDialect
import com.elnevia.sdkwrapper.model.W3wSDKLanguagePack
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.BaseViewModel
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState
import com.elnevia.sharingsettings.download.DownloadError
import com.elnevia.sharingsettings.download.DownloadProgress
import com.elnevia.sharingsettings.download.DownloadProgressListener
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.download.Status
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.LanguageSelectedCallback

class StartupFlowViewModel(
    private val bottomSheetHandler: StartupBottomSheetHandler,
    private val activityStarter: ActivityStarterInterface,
    private val languageSelectedCallback: LanguageSelectedCallback,
    private val packListDownloader: PackListDownloader,
    private val systemConfigurationProvider: SystemConfigurationProvider,
    networkStatusTracker: NetworkStatusTracker
) : BaseViewModel(networkStatusTracker) {
    private val defaultsProvider: DefaultsProvider = SettingsModule.defaultsProvider
    /**
     * Set only by displayCriticalUpdateState, so ignoreUpdate and revertToDefaultLanguage see null
     * unless the critical sheet was shown earlier.
     */
    private var defaultLanguageId: String? = null

    fun checkLanguagesStatus() {
        // The branch order sets priority: a missing dialect beats any update, and critical updates
        // beat new features and non-critical ones. For example, a model with both critical and
        // non-critical updates shows only the critical sheet.
        when {
            W3wSDKModel.currentDialect == null -> handleNoDialectSelected()
            W3wSDKModel.hasCriticalUpdates() -> displayCriticalUpdateState()
            W3wSDKModel.hasNewFeatures() -> displayNewFeaturesState()
            W3wSDKModel.hasNonCriticalUpdates() -> displayNonCriticalUpdateState()
            !isCurrentDialectAvailable() -> selectDefaultDialect()
            else -> dismiss()
        }
    }

    private fun isCurrentDialectAvailable(): Boolean {
        return W3wSdk.getInstance().isLanguageAvailable(W3wSDKModel.currentDialect?.languageCode)
    }

    fun onNetworkAvailable() {
        // Only an errored download is retried, so a running, finished or absent download is left
        // alone.
        if (packListDownloader.downloadStatus == Status.ERROR) {
            retryFailedDownload()
        }
    }

    private fun handleNoDialectSelected() {
        if (SettingsModule.isUsingDefaultDialect) {
            selectDefaultDialect()
        } else {
            openLanguageSelector(true)
        }
    }

    private fun openLanguageSelector(finishParentActivity: Boolean) {
        activityStarter.openLanguageSelector(finishParentActivity)
    }

    private fun displayCriticalUpdateState() {
        // Stores the default dialect's id before showing the sheet, so a later decline has an id
        // to log and to switch to.
        defaultLanguageId = getDefaultDialect().id
        bottomSheetHandler.changeState(BottomSheetState.CRITICAL_UPDATE)
        bottomSheetHandler.show()
    }

    private fun displayNonCriticalUpdateState() {
        bottomSheetHandler.changeState(BottomSheetState.NON_CRITICAL_UPDATE)
        bottomSheetHandler.show()
    }

    private fun displayNewFeaturesState() {
        bottomSheetHandler.changeState(BottomSheetState.NEW_FEATURES)
        bottomSheetHandler.show()
    }

    fun ignoreUpdate() {
        defaultLanguageId?.let {
            AnalyticsEventsFactory.getInstance().declinedNonCriticalUpdateEvent(it.lowercase())
        }
        dismiss()
    }

    fun dismiss() {
        activityStarter.dismissCurrentScreen()
    }


    /**
     * When offline, this switches the sheet to the OFFLINE state and returns null, so callers must
     * null-check before observing.
     */
    fun downloadUpdatedPacks(): LiveData<DownloadProgress<W3wSDKLanguagePack>>? {
        if (!systemConfigurationProvider.isNetworkAvailable()) {
            bottomSheetHandler.changeState(BottomSheetState.OFFLINE)
            bottomSheetHandler.show()
            return null
        }
        val packs = W3wSDKModel.getUpdatedPacks()
        // Hides the sheet before starting the download, so handleBackPress no longer consumes back
        // presses because of a visible sheet.
        bottomSheetHandler.hide()
        return packListDownloader.startDownload(packs)
    }

    fun handleDownloadProgress(progress: DownloadProgress<W3wSDKLanguagePack>?) {
        packListDownloader.handleDownloadProgress(progress, object : DownloadProgressListener {
            override fun downloadProgress(bytesDownloaded: Long, bytesTotal: Long) {
            }

            override fun downloadError(error: DownloadError, pack: W3wSDKLanguagePack) {
            }

            override fun downloadFinished() {
                // Reloads the model so that it reflects the newly downloaded packs before the
                // screen closes.
                W3wSDKModel.reload()
                // The progress UI is dismissed after 1000 ms and the screen after 1300 ms, so the
                // progress closes about 300 ms before the screen.
                packListDownloader.dismissDownloadProgress(1000)
                Handler(Looper.getMainLooper()).postDelayed({
                    dismiss()
                }, 1300)
            }
        })
    }

    fun revertToDefaultLanguage() {
        defaultLanguageId?.let {
            AnalyticsEventsFactory.getInstance().declinedCriticalUpdateEvent(it.lowercase())
        }
        // Precondition: defaultLanguageId must already be set by displayCriticalUpdateState, or
        // the non-null assertion throws.
        languageSelectedCallback.onLanguageSelected(defaultLanguageId!!, null, true)
        W3wSDKModel.clearCriticalUpdates()
        dismiss()
    }

    fun retryFailedDownload() {
        packListDownloader.retryDownload()
    }

    fun cancelDownload() {
        // After a cancel, the fallback is: no dialect opens the selector, a pending critical
        // update shows its sheet again, and anything else dismisses the screen. Non-critical
        // updates and new features are not shown again.
        if (W3wSDKModel.currentDialect == null) {
            openLanguageSelector(true)
            return
        }

        if (W3wSDKModel.hasCriticalUpdates()) {
            displayCriticalUpdateState()
            return
        }

        dismiss()
    }

    fun cancelOngoingDownload() {
        // Stops the downloader first, then applies the same fallback as cancelDownload.
        packListDownloader.cancelDownload()
        cancelDownload()
    }

    /**
     * Returns true when the back press is consumed, either by a visible sheet or by a running
     * download. An errored download is also consumed, but it is cancelled and the status check
     * runs again. SUCCESS and no download fall through to false.
     */
    fun handleBackPress(): Boolean {
        if (bottomSheetHandler.isVisible()) {
            return true
        }
        when (packListDownloader.downloadStatus) {
            Status.LOADING -> {
                return true
            }
            Status.ERROR -> {
                packListDownloader.cancelDownload()
                checkLanguagesStatus()
                return true
            }
            Status.SUCCESS -> {
            }
            null -> {
            }
        }
        return false
    }

    private fun getDefaultDialect(): W3wSDKDialect {
        // Looks up the core dialect for the provider's default id. Both the automatic selection
        // and the critical-update path use it.
        return W3wSDKModel.getCoreDialectForId(defaultsProvider.getDefaultSdkDialectId())
    }

    private fun selectDefaultDialect() {
        val defaultDialect = getDefaultDialect()
        languageSelectedCallback.onLanguageSelected(defaultDialect.dialectId, null, true)
        dismiss()
    }

}
