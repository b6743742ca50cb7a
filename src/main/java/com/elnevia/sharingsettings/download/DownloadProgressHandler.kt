/*
 * Drives a download progress view from summed byte counts. Every update mutates one shared
 * ProgressUiModel and reassigns it to the binding; the generated setter rebinds even for the same
 * object, since the model's fields notify nothing. show and hide delegate to the animator built on
 * the root view.
 */
package com.elnevia.sharingsettings.download

import android.content.res.Resources
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.databinding.DownloadProgressBinding
import com.elnevia.sharingsettings.util.BottomSlideAnimator
import com.elnevia.sharingsettings.util.Formatter
import com.elnevia.sharingsettings.util.SizeConverter

class DownloadProgressHandler(
    private val progressBinding: DownloadProgressBinding,
    retryDownloadCallback: RetryDownloadCallback
) {

    private var resources: Resources = progressBinding.root.resources
    private val model = ProgressUiModel()
    /**
     * Zero means no download is in progress. Finish and error reset it, so the next progress call
     * recomputes the size.
     */
    private var totalSizeMB = 0F
    private val bottomSlideAnimator = BottomSlideAnimator(progressBinding.root)

    init {
        progressBinding.model = model
        progressBinding.callback = retryDownloadCallback
    }

    fun updateDownloadProgress(downloaded: Long, bytesTotal: Long) {
        // The total is taken from the first progress call only; later bytesTotal values are
        // ignored until a reset.
        if (totalSizeMB == 0F) {
            downloadStarted(bytesTotal)
        }

        model.text = Formatter.formatProgressMessage(downloaded, totalSizeMB, resources)
        model.hasRetryButton = false
        model.hasCancelButton = true
        progressBinding.model = model
    }

    private fun downloadStarted(bytesTotal: Long) {
        model.icon = R.drawable.ic_download
        totalSizeMB = SizeConverter.bytesToMB(bytesTotal)
        model.hasRetryButton = false
        progressBinding.model = model
        // Applied at once rather than on the next frame, so the download icon is in place before
        // the first progress text.
        progressBinding.executePendingBindings()
    }

    fun downloadFinished() {
        totalSizeMB = 0F
        model.icon = R.drawable.ic_tick
        model.text = resources.getString(R.string.select_language_complete)
        model.hasCancelButton = false
        progressBinding.model = model
    }

    fun downloadError(error: DownloadError) {
        totalSizeMB = 0F
        model.icon = R.drawable.ic_offline
        model.text = resources.getString(R.string.select_language_connection_lost)
        model.hasRetryButton = true
        model.hasCancelButton = true
        progressBinding.model = model
    }

    fun show(delay: Long) {
        bottomSlideAnimator.show(delay)
    }

    fun hide() {
        bottomSlideAnimator.hide(0L)
    }

    fun hide(delay: Long) {
        bottomSlideAnimator.hide(delay)
    }

    fun isVisible(): Boolean {
        // isShown also requires the view to be attached and every ancestor to be visible.
        return progressBinding.root.isShown
    }
}
