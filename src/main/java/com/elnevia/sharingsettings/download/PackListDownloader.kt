/*
 * Each run opens one LiveData per pack and observes it forever; every pair is kept in observed so
 * removeObservers can detach it before a restart, retry, cancel or final success. downloadStatus
 * gates everything: per-pack events count only while it is LOADING, and the first pack error
 * freezes the run in ERROR. retryDownload then restarts only the packs missing from
 * finishedPackIds. handleDownloadProgress serves the caller's observer of the returned LiveData.
 */
package com.elnevia.sharingsettings.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnevia.sdkwrapper.model.W3wSDKDownloadingPack
import com.elnevia.sdkwrapper.model.W3wSDKLanguagePack
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.model.W3wSDKPack
import kotlin.jvm.functions.Function1

private const val MAIN_APP_PACKAGE = "com.elnevia.android"

/**
 * Downloads a list of language packs at once through the DownloadManager, sums their progress into
 * one LiveData and marks each finished pack as downloaded in W3wSDKModel. The optional progress
 * handler shows the download_progress view.
 */
class PackListDownloader(
    private val packageName: String,
    private val downloadManager: DownloadManager,
    private val progressHandler: DownloadProgressHandler? = null
) {
    /**
     * Null before any start and after cancel; a retry is honoured only in ERROR.
     */
    var downloadStatus: Status? = null
        private set

    private var packs: List<W3wSDKDownloadingPack<W3wSDKLanguagePack>> = emptyList()
    private val finishedPackIds = mutableSetOf<String>()
    private var progressComputer = ProgressComputer(0)
    private var liveData = MutableLiveData<DownloadProgress<W3wSDKLanguagePack>>()
    private val observed = mutableListOf<Pair<LiveData<DownloadProgress<W3wSDKPack>>, PackListDownloaderObserver>>()

    fun startDownload(
        packs: List<W3wSDKDownloadingPack<W3wSDKLanguagePack>>
    ): LiveData<DownloadProgress<W3wSDKLanguagePack>> {
        removeObservers()
        this.packs = packs
        finishedPackIds.clear()
        // The total comes from the packs' declared sizes, not from the transfers' byte counts;
        // sizes 100 and 200 give 300.
        progressComputer = ProgressComputer(packs.sumOf { it.pack.size.toLong() })
        // A fresh LiveData per run, so observers of an earlier run's LiveData receive nothing from
        // this one.
        liveData = MutableLiveData()
        downloadPending()
        progressHandler?.show(0)
        return liveData
    }

    fun retryDownload() {
        if (downloadStatus != Status.ERROR) return
        removeObservers()
        downloadPending()
    }

    fun cancelDownload() {
        // Cancels every download transfer of the manager's TransferUtility, not just this list's.
        downloadManager.cancelDownloads()
        removeObservers()
        downloadStatus = null
        progressHandler?.hide()
    }

    fun dismissDownloadProgress(delay: Long) {
        progressHandler?.hide(delay)
    }

    fun handleDownloadProgress(
        progress: DownloadProgress<W3wSDKLanguagePack>?,
        listener: DownloadProgressListener
    ) {
        if (progress == null) return
        when (progress.status) {
            Status.LOADING -> {
                progressHandler?.updateDownloadProgress(progress.bytesDownloaded, progress.bytesTotal)
                listener.downloadProgress(progress.bytesDownloaded, progress.bytesTotal)
            }
            Status.ERROR -> {
                // An error with no attached DownloadError is reported as Unknown with an empty
                // message.
                val error = progress.error ?: DownloadError.Unknown("")
                progressHandler?.downloadError(error)
                listener.downloadError(error, progress.data)
            }
            Status.SUCCESS -> {
                progressHandler?.downloadFinished()
                listener.downloadFinished()
            }
        }
    }

    private fun downloadPending() {
        downloadStatus = Status.LOADING
        packs.forEachIndexed { index, downloadingPack ->
            if (downloadingPack.pack.id in finishedPackIds) return@forEachIndexed
            val packLiveData = downloadManager.download(downloadingPack, DownloadedPackExtractor())
            // The index is captured so each pack updates its own slot in progressComputer.
            val observer = PackListDownloaderObserver(object : Function1<Any?, Unit> {
                @Suppress("UNCHECKED_CAST")
                override fun invoke(value: Any?) =
                    onPackProgress(index, downloadingPack.pack, value as DownloadProgress<W3wSDKPack>)
            })
            observed.add(packLiveData to observer)
            packLiveData.observeForever(observer)
        }
    }

    private fun onPackProgress(index: Int, pack: W3wSDKLanguagePack, progress: DownloadProgress<W3wSDKPack>) {
        // Events arriving after an error, cancel or success are dropped, so one failed pack
        // freezes the aggregate until a retry.
        if (downloadStatus != Status.LOADING) return
        when (progress.status) {
            Status.LOADING -> {
                progressComputer.addProgress(progress.bytesDownloaded, index)
                liveData.value = DownloadProgress.loading(
                    progressComputer.bytesDownloaded,
                    progressComputer.bytesTotal,
                    pack
                )
            }
            Status.ERROR -> {
                downloadStatus = Status.ERROR
                liveData.value = DownloadProgress.error(
                    progress.error ?: DownloadError.Unknown(""),
                    progressComputer.bytesTotal,
                    pack
                )
            }
            Status.SUCCESS -> {
                // The slot is set to the declared pack size rather than to the transferred bytes,
                // so the sum reaches bytesTotal.
                progressComputer.addProgress(pack.size.toLong(), index)
                W3wSDKModel.packDownloaded(pack)
                finishedPackIds.add(pack.id)
                // Compares distinct ids: packs with ids A, B and A again need two finishes, one
                // for A and one for B.
                if (finishedPackIds.size == packs.map { it.pack.id }.toSet().size) {
                    downloadStatus = Status.SUCCESS
                    // Observers are detached before success is posted, so no later per-pack event
                    // reaches onPackProgress.
                    removeObservers()
                    liveData.value = DownloadProgress.success(progressComputer.bytesTotal, pack)
                }
            }
        }
    }

    private fun removeObservers() {
        observed.forEach { (data, observer) -> data.removeObserver(observer) }
        observed.clear()
    }
}
