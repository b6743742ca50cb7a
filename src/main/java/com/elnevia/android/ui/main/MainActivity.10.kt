package com.elnevia.android.ui.main

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainBinding
import com.elnevia.android.locationhandler.AnalyticsHelper
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.ui.main.actionPanel.ActionPanelViewModel
import com.elnevia.android.ui.map.handlers.ShareHandlerDefaultImpl
import com.elnevia.android.ui.settingsmodule.SettingsModuleImpl
import com.elnevia.android.ui.tts.UtteranceProgressListenerAdapter
import com.elnevia.android.utils.settingsmodule.ThreeWordAddressProviderImpl
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.livedata.observe
import kotlinx.coroutines.launch
import timber.log.Timber

class MainActivity : BaseActivity(), ApplicationProvider,
    CapabilityClient.OnCapabilityChangedListener, TextToSpeech.OnInitListener {

    companion object

    lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MainViewModel
    lateinit var actionPanelViewModel: ActionPanelViewModel

    private fun initTTS() {
        // Initialisation is asynchronous: the engine reports its result later through onInit on
        // this activity.
        TextToSpeech(this, this, "com.google.android.tts").apply {
            setOnUtteranceProgressListener(
                UtteranceProgressListenerAdapter(
                    onStart = {
                        runOnUiThread {
                            viewModel.updateTtsSpeaking(true)
                        }
                    },
                    onFinish = {
                        runOnUiThread {
                            viewModel.updateTtsSpeaking(false)
                        }
                    }
                )
            )
        }.also {
            // The engine is handed over immediately, before onInit has reported whether
            // initialisation succeeded.
            actionPanelViewModel.onTextToSpeechCreated(it)
        }
    }

    override fun onInit(status: Int) {

        if (status == TextToSpeech.SUCCESS) {
            actionPanelViewModel.onTextToSpeechInitSuccess()
        } else {
            // Clearing this flag makes isReadAloudEnabled return false until it is set again
            // elsewhere.
            prefsManager.setTTSLocaleAvailable(false)
            Timber.tag("TTS").d("Initialization Failed!")
        }
    }

    private fun isReadAloudEnabled(): Boolean {
        // Read-aloud needs both the user preference and a usable TTS locale.
        return with(prefsManager) { accessibilityReadAloud && isTTSLocaleAvailable }
    }

    // Share
    private fun getSharingText(
        endPoint: W3WCoordinates,
        context: Context,
        threeWordAddress: String,
        label: String
    ): String {
        // A new settings module is built for each share, and its address provider must be set
        // before getSharingText runs.
        return SettingsModuleImpl(context).apply {
            threeWordAddressProvider = ThreeWordAddressProviderImpl()
        }.getSharingText(W3WCoordinates(endPoint.lat, endPoint.lng), threeWordAddress, label)
    }

    private fun observeShareLocationLiveData() {
        viewModel.shareLocationLiveData.observe(this@MainActivity) {
            // Sharing happens only when the event yields content; a null result skips it.
            it?.contentIfNotHandled?.let { t ->
                viewModel.lastKnownLocation.let { lastKnownPosition ->
                    ShareHandlerDefaultImpl().share(
                        context = this,
                        message = getSharingText(
                            t.endPoint, this, t.threeWordAddress, t.label
                        ),
                        threeWordAddress = t.threeWordAddress,
                        language = t.language,
                        label = t.label,
                        sharedListId = t.sharedListId,
                        sourceListId = t.sourceListId,
                        distance = if (lastKnownPosition != null) {
                            // Without a last known location, an empty string is sent as the
                            // distance.
                            AnalyticsHelper.distanceAway(
                                lastKnownPosition, t.endPoint, this
                            )
                        } else {
                            ""
                        }
                    )
                }
            }
        }
    }

    private fun observeOnSavedAddressLiveData() {
        viewModel.actionPanelSavedAddressLiveData.observe(this) {
            it?.contentIfNotHandled?.let { isSaved ->
                if (isSaved) {
                    actionPanelViewModel.handleSavedAddress()
                }
            }
        }
    }

    private fun observeOnHideLabelViewLiveData() {
        viewModel.actionPanelHideLabelViewLiveData.observe(this) {
            it?.contentIfNotHandled?.let {
                viewModel.showSavedListInActionPanel(false)
            }
        }
    }

    private fun observeShowDeleteConfirmationLiveData() {
        viewModel.showDeleteLocationConfirmation.observe(this@MainActivity) {
            it?.contentIfNotHandled?.let {
                // Accessibility is turned off while the delete confirmation is showing and back on
                // when it is not.
                viewModel.toggleAccessibility(!it.first)
                if (it.first) {
                    // A missing count falls back to 0.
                    showConfirmationDeleteLocation(it.second ?: 0)
                }
            }
        }
    }

    private fun observeShowVolumeWarningLiveData() {
        viewModel.showVolumeWarningLiveData.observe(this@MainActivity) {
            it?.contentIfNotHandled?.let { pairValue ->
                val result = pairValue.first
                val origin = pairValue.second
                binding.volumeWarningPopup.show { volumeWarningAction(this, result, origin) }
            }
        }
    }

    private fun observeNetworkConnection() {
        viewModel.networkState.observe(this) {
            it?.let {
                when (it) {
                    NetworkState.Connected -> showStatusBanner(false)
                    NetworkState.Error -> showStatusBanner(true)
                }
            }
        }
    }

    private fun observeUiEvent() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeUiEventCollector(this@MainActivity)
            }
        }
    }

    private fun observeDrawerMenuEvent() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeDrawerMenuCollector(this@MainActivity)
            }
        }
    }

    internal fun showAiFeatureErrorDialog() {
        // Because the dialog is not cancelable, back presses and outside taps do nothing; only the
        // OK button dismisses it.
        AlertDialog.Builder(this)
            .setMessage(R.string.ai_chat_error)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
