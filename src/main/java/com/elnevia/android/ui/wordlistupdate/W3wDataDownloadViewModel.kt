/*
 * Runs the offline data download and then, if needed, the language pack download, and maps both
 * onto one progress value from 0 to 100. startDownload feeds w3wDataDownloadProgress from the
 * DownloadManager, and onW3wDataDownloadProgress turns each data progress value into progress,
 * error and finished events. downloadLanguage starts the pack list download for the chosen
 * dialects, and onLanguageDownloadProgress passes its updates through packListDownloader to a
 * listener that posts the second half of the progress. dataDownloadStatus, together with
 * packListDownloader.downloadStatus, decides what retryDownload and onNetworkAvailable run again.
 */
package com.elnevia.android.ui.wordlistupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKDialect
import com.elnevia.sdkwrapper.model.W3wSDKDownloadingPack
import com.elnevia.sdkwrapper.model.W3wSDKLanguagePack
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.model.W3wSDKPack
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.download.DownloadError
import com.elnevia.sharingsettings.download.DownloadManager
import com.elnevia.sharingsettings.download.DownloadProgress
import com.elnevia.sharingsettings.download.DownloadProgressListener
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.download.Status
import com.elnevia.sharingsettings.download.W3wDataExtractor
import com.elnevia.sharingsettings.interfaces.LanguageSelectedCallback
import com.elnevia.sharingsettings.language.LanguageSelectorActivity

import javax.inject.Inject

class W3wDataDownloadViewModel @Inject constructor(
    private val downloadManager: DownloadManager,
    private val defaultsProvider: DefaultsProvider,
    private val packListDownloader: PackListDownloader,
    private val w3wDataExtractor: W3wDataExtractor,
    private val systemConfigurationProvider: SystemConfigurationProvider
) :
    ViewModel() {
    /**
     * Stays null until startDownload finds a pack. retryDownload treats null and LOADING like
     * ERROR, because it only checks for SUCCESS.
     */
    private var dataDownloadStatus: Status? = null
    /**
     * Relays the DownloadManager LiveData. The source is removed once a SUCCESS or ERROR value
     * arrives, and the mediator keeps that last value.
     */
    val w3wDataDownloadProgress = MediatorLiveData<DownloadProgress<W3wSDKPack>>()
    /**
     * Carries needsLanguageDownload(), so observers know whether a language download should follow
     * the data download.
     */
    val w3wDataDownloadFinishedLiveData = SingleLiveEvent<Boolean>()
    val downloadErrorLiveData = SingleLiveEvent<DownloadError>()
    val languageDownloadFinishedLiveData = SingleLiveEvent<Boolean>()
    /**
     * Progress as a percent. When languages follow, the data download covers 0–50 and the language
     * download covers 50–100. Otherwise the data download covers 0–100.
     */
    val progressValueLiveData = MutableLiveData<Int>()
    private val languageSelectedCallback: LanguageSelectedCallback

    /**
     * Both dialects are fixed once in init. A slot is null when no dialect is set or when its
     * languageCode equals the default SDK language, and then nothing is downloaded for it.
     */
    private var dialectToDownload: W3wSDKDialect? = null
    private var secondaryDialectToDownload: W3wSDKDialect? = null

    init {
        // The callback is taken from SettingsModule when the view model is built. It is used only
        // after the language packs finish downloading.
        languageSelectedCallback = SettingsModule.languageSelectedCallback
        dialectToDownload = getDialectToDownload()
        secondaryDialectToDownload = getSecondaryDialectToDownload()
    }

    fun startDownload() {
        // With no downloading pack this does nothing, and dataDownloadStatus keeps its previous
        // value.
        val w3wDataPack = W3wSDKModel.w3wDataDownloadingPack
        if (w3wDataPack != null) {
            dataDownloadStatus = Status.LOADING
            val data = downloadManager.download(w3wDataPack, w3wDataExtractor)
            w3wDataDownloadProgress.addSource(data) {
                w3wDataDownloadProgress.value = it
                // Removing the source on a terminal status stops later emissions from being
                // relayed.
                if (it.status == Status.SUCCESS || it.status == Status.ERROR) {
                    w3wDataDownloadProgress.removeSource(data)
                }
            }
        }
    }

    fun onW3wDataDownloadProgress(progress: DownloadProgress<out W3wSDKPack>) {
        when (progress.status) {
            Status.SUCCESS -> {
                // The model is invalidated before the finished flag is posted, and the status is
                // set to SUCCESS only after that.
                W3wSDKModel.invalidate()
                w3wDataDownloadFinishedLiveData.postValue(needsLanguageDownload())
                dataDownloadStatus = Status.SUCCESS
            }
            Status.ERROR -> {
                // An ERROR without an error object still sets the status to ERROR, but it posts no
                // error event.
                progress.error?.let {
                    downloadErrorLiveData.postValue(it)
                }
                dataDownloadStatus = Status.ERROR
            }
            else -> {
                // Example: 30 of 120 bytes gives 3000 / 120 = 25. A bytesTotal of 0 makes the Long
                // division throw ArithmeticException.
                var value = ((progress.bytesDownloaded * 100L) / progress.bytesTotal).toInt()
                // the data download fills only the first half when languages follow
                if (needsLanguageDownload()) {
                    // The result is truncated toward zero. For example, 25 becomes 12.5 and then
                    // 12, so the data part never goes past 50.
                    value = (value * 0.5).toInt()
                }
                progressValueLiveData.postValue(value)
            }
        }
    }

    private fun needsLanguageDownload(): Boolean {
        // Returns true when either the primary or the secondary slot has a dialect.
        return (dialectToDownload) != null || (secondaryDialectToDownload != null)
    }

    fun downloadLanguage(): LiveData<DownloadProgress<W3wSDKLanguagePack>> {
        // Collects the primary packs first and then the secondary packs. A dialect with a null id
        // adds nothing, and if both slots are empty an empty list is still passed to
        // startDownload.
        val packs = ArrayList<W3wSDKDownloadingPack<W3wSDKLanguagePack>>()
        dialectToDownload?.let {
            it.id?.let { id ->
                val packsForDialect = W3wSDKModel.getDownloadingPacksForDialect(id)
                packs.addAll(packsForDialect)
            }
        }
        secondaryDialectToDownload?.let {
            it.id?.let { id ->
                val packsForDialect = W3wSDKModel.getDownloadingPacksForDialect(id)
                packs.addAll(packsForDialect)
            }
        }
        return packListDownloader.startDownload(packs)
    }

    fun onLanguageDownloadProgress(progress: DownloadProgress<W3wSDKLanguagePack>) {
        // packListDownloader reads the progress and calls back into the listener below with the
        // bytes, an error or completion.
        packListDownloader.handleDownloadProgress(
            progress,
            object : DownloadProgressListener {
                override fun downloadProgress(bytesDownloaded: Long, bytesTotal: Long) {
                    // the language download fills the second half of the progress
                    val value =
                        ((bytesDownloaded * 100L) / bytesTotal).toInt() + 100
                    progressValueLiveData.postValue((value * 0.5).toInt())
                }

                override fun downloadError(error: DownloadError, pack: W3wSDKLanguagePack) {
                    downloadErrorLiveData.postValue(error)
                }

                override fun downloadFinished() {
                    // The model is reloaded before each non-null dialect is reported, primary
                    // first and then secondary. Only after that is the finished event posted.
                    W3wSDKModel.reload()
                    dialectToDownload?.let {
                        languageSelectedCallback.onLanguageSelected(
                            it.dialectId,
                            LanguageSelectorActivity.LanguageSelectionMode.PRIMARY,
                            true
                        )
                    }
                    secondaryDialectToDownload?.let {
                        languageSelectedCallback.onLanguageSelected(
                            it.dialectId,
                            LanguageSelectorActivity.LanguageSelectionMode.SECONDARY,
                            true
                        )
                    }

                    languageDownloadFinishedLiveData.postValue(true)
                }

            }
        )
    }

    fun retryDownload() {
        // If the data download has not reached SUCCESS, the whole data download restarts.
        // Otherwise only the language packs are retried, and only when a dialect is set.
        when (dataDownloadStatus != Status.SUCCESS) {
            true -> startDownload()
            else -> {
                if (!(dialectToDownload != null || secondaryDialectToDownload != null)) return
                packListDownloader.retryDownload()
            }
        }
    }

    /**
     * Returns the current primary dialect, or null when there is none or when its language code
     * equals defaultsProvider's default SDK language.
     */
    private fun getDialectToDownload(): W3wSDKDialect? {
        val currentDialect = W3wSDKModel.currentDialect
        return when {
            currentDialect != null -> {
                if (currentDialect.languageCode == defaultsProvider.getDefaultSdkLanguage()) {
                    null
                } else {
                    currentDialect
                }
            }
            else -> null
        }
    }

    /**
     * Same rule as getDialectToDownload, applied to the secondary dialect.
     */
    private fun getSecondaryDialectToDownload(): W3wSDKDialect? {
        val currentDialect = W3wSDKModel.secondaryDialect
        return when {
            currentDialect != null -> {
                if (currentDialect.languageCode == defaultsProvider.getDefaultSdkLanguage()) {
                    null
                } else {
                    currentDialect
                }
            }
            else -> null
        }
    }

    fun onNetworkAvailable() {
        // Retries only when the network is available and either the data download or the pack list
        // download has ended in ERROR.
        if (systemConfigurationProvider.isNetworkAvailable() && isDownloadError()) {
            retryDownload()
        }
    }

    private fun isDownloadError(): Boolean {
        return dataDownloadStatus == Status.ERROR || packListDownloader.downloadStatus == Status.ERROR
    }


}
