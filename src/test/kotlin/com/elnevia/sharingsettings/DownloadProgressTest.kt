/*
 * Drives one DownloadProgressHandler over a freshly inflated DownloadProgressBinding through
 * progress, failure and completion, in that order, checking the bound text and button visibility
 * after each step. The callback only records "retry" or "cancel" into a shared list, so the button
 * wiring is checked by the order of the names it collects.
 */
package com.elnevia.sharingsettings

import android.app.Activity
import android.app.Application
import android.view.View
import com.elnevia.sharingsettings.databinding.DownloadProgressBinding
import com.elnevia.sharingsettings.download.DownloadError
import com.elnevia.sharingsettings.download.DownloadProgressHandler
import com.elnevia.sharingsettings.download.RetryDownloadCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The language-pack download progress view (download_progress layout through its data binding):
 * progress text while loading, retry and cancel after a failure, completion without cancel; its
 * buttons reach the screen's retry and cancel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DownloadProgressTest {

    @Test
    fun progressViewFollowsTheDownload() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = DownloadProgressBinding.inflate(activity.layoutInflater)
        val calls = mutableListOf<String>()
        val handler = DownloadProgressHandler(binding, object : RetryDownloadCallback {
            override fun retryFailedDownload() { calls += "retry" }
            override fun cancelOngoingDownload() { calls += "cancel" }
        })

        // 5L * 1024 * 1024 bytes of 10L * 1024 * 1024 shows as 5.0MB of 10.0MB, so sizes are shown
        // in units of 1024 * 1024 bytes with one decimal.
        handler.updateDownloadProgress(5L * 1024 * 1024, 10L * 1024 * 1024)
        // Data binding writes to the views on a later frame; without this call the asserts would
        // read the previous text.
        binding.executePendingBindings()
        assertEquals("Downloading 5.0MB of 10.0MB", binding.text.text.toString())
        assertEquals(View.GONE, binding.retry.visibility)
        assertEquals(View.VISIBLE, binding.cancel.visibility)

        handler.downloadError(DownloadError.Offline("no network"))
        binding.executePendingBindings()
        assertEquals("Connection lost", binding.text.text.toString())
        assertEquals(View.VISIBLE, binding.retry.visibility)
        binding.retry.performClick()
        binding.cancel.performClick()
        // Each button reaches its own callback method, once per click.
        assertEquals(listOf("retry", "cancel"), calls)

        handler.downloadFinished()
        binding.executePendingBindings()
        assertEquals("Download complete", binding.text.text.toString())
        assertEquals(View.GONE, binding.cancel.visibility)
    }
}
