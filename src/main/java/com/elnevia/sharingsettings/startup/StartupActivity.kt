/*
 * Runs the startup screen: onCreate inflates the layout, builds a PackListDownloader whose
 * progress is shown in the binding's downloadProgress view, and hands it and a bottom-sheet
 * handler to a StartupFlowViewModel made by the factory. It then watches network state and asks
 * the view model to check language status. Presses on bottom-sheet buttons return through the
 * StartupBottomSheetInteractions overrides. The update, new-features and retry-start overrides
 * begin observing download progress, and the others forward to the view model.
 */
package com.elnevia.sharingsettings.startup

import android.os.Bundle
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import com.elnevia.android.systemconfig.SystemConfigurationProviderImpl
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.databinding.ActivityStartupBinding
import com.elnevia.sharingsettings.download.DownloadManager
import com.elnevia.sharingsettings.download.DownloadProgressHandler
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.download.RetryDownloadCallback
import com.elnevia.sharingsettings.util.ActivityStarterImpl
import com.fenrera.resources.base.BaseActivity

class StartupActivity : BaseActivity(), StartupBottomSheetInteractions, RetryDownloadCallback {

    private lateinit var viewModel: StartupFlowViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityStartupBinding>(
            this,
            R.layout.activity_startup
        )
        val packListDownloader = PackListDownloader(
            applicationInfo.packageName,
            DownloadManager(this),
            DownloadProgressHandler(
                binding.downloadProgress,
                this
            )
        )

        // The view model is assigned here, before any call that reads it, because reading a
        // lateinit property before assignment throws.
        viewModel = StartupFlowViewModelFactory(
            StartupBottomSheetHandler(this, binding.bottomContentStartup),
            ActivityStarterImpl(this),
            SettingsModule.languageSelectedCallback,
            packListDownloader,
            SystemConfigurationProviderImpl(this),
            NetworkStatusTracker(this)
        ).create(StartupFlowViewModel::class.java)

        observeNetworkConnection()

        viewModel.checkLanguagesStatus()

        // The callback is tied to this activity's lifecycle; the view model gets the first chance
        // to handle back, and the activity finishes only when handleBackPress returns false.
        onBackPressedDispatcher.addCallback(this) {
            if (!viewModel.handleBackPress()) {
                finish()
            }
        }
    }

    /**
     * The activity passes itself to StartupBottomSheetHandler as its interactions, so the
     * handler's button clicks arrive here.
     */
    override fun updateLanguages() {
        observeDownloadProgress()
    }

    override fun updateNewFeatures() {
        observeDownloadProgress()
    }

    override fun revertToDefaultLanguage() {
        viewModel.revertToDefaultLanguage()
    }

    override fun ignoreUpdate() {
        viewModel.ignoreUpdate()
    }

    override fun cancelDownload() {
        viewModel.cancelDownload()
    }

    override fun cancelOngoingDownload() {
        viewModel.cancelOngoingDownload()
    }

    /**
     * Retrying a start uses the same path as starting an update, so a fresh download observation
     * begins.
     */
    override fun retryStartDownload() {
        observeDownloadProgress()
    }

    override fun retryFailedDownload() {
        viewModel.retryFailedDownload()
    }

    /**
     * When downloadUpdatedPacks returns null, nothing is observed; emitted states are passed on
     * only when they are non-null.
     */
    private fun observeDownloadProgress() {
        viewModel.downloadUpdatedPacks()?.observe(this) { state ->
            if(state !=null) {
                viewModel.handleDownloadProgress(state)
            }
        }
    }

    /**
     * Only NetworkState.Connected triggers onNetworkAvailable; null and every other state are
     * ignored.
     */
    private fun observeNetworkConnection() {
        viewModel.networkState.observe(this) { state ->
            if(state != null) {
                if (state == NetworkState.Connected) {
                    viewModel.onNetworkAvailable()
                }
            }
        }
    }
}
